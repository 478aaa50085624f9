/*
 * Holds one user's id, optional contact and session fields, creation method, untyped raw object
 * and string-keyed properties.
 */
package com.valredex.foundation.models.user

data class User(
	val id: String,
	val email: String?,
	val username: String?,
	val alias: String?,
	val sessionToken: String?,
	val creationMethod: AccountCreationMethod,
	val raw: Any,
	val properties: Map<String, Any>
)
