/*
 * Holds the three password rule results and combines them into a single pass or fail.
 */
package com.valredex.android.authentication.extensions

data class PasswordStatus(
    val hasEightCharacters: Boolean,
    val containsNumber: Boolean,
    val containsLetter: Boolean
) {
    fun isGood(): Boolean = hasEightCharacters && containsLetter && containsNumber
}
