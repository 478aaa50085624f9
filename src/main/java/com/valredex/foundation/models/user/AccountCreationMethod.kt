/*
 * Enumerates the two ways an account can have been created.
 */
package com.valredex.foundation.models.user

enum class AccountCreationMethod { CREDENTIALS, FACEBOOK }
