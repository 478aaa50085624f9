/*
 * An open Throwable subclass carrying a numeric code beside its message.
 */
package com.valredex.foundation.models

open class Error(val code: Int, override val message: String): Throwable(
    "[$code]: $message"
) {}
