/*
 * Exception subclass that carries only a message and adds no behavior of its own.
 */
package com.valredex.android.authentication.models

class InvalidEmailException(message: String) : Exception(message)
