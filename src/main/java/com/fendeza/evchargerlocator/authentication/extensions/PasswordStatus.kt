/*
 * Holds three password checks, and isGood is recomputed on every read and is true only when all
 * three pass.
 */
package com.fendeza.evchargerlocator.authentication.extensions

data class PasswordStatus(
    val hasEightCharacters: Boolean,
    val containsNumber: Boolean,
    val containsLetter: Boolean
) {
    val isGood get() = hasEightCharacters && containsLetter && containsNumber
}
