/*
 * Plain holder of three required strings: type, className and objectId.
 */
package com.valredex.foundation.models

data class NotifUser(
    val type: String,
    val className: String,
    val objectId: String
)
