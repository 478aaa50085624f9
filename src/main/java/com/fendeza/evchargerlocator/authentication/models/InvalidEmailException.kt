package com.fendeza.evchargerlocator.authentication.models

/**
 * Custom exception for invalid email.
 */
class InvalidEmailException(message: String) : Exception(message)
