/*
 * Pairs each user property with a fixed lowercase string key.
 */
package com.valredex.foundation.models.user

enum class UserProperty(val key: String) {
	EMAIL("email"),
	PASSWORD("password"),
	USERNAME("username"),
	ALIAS("alias"),
	LANGUAGE("language"),
	PICTURE("picture"),
	THUMBNAIL("thumbnail"),
	VEHICLE("vehicle"),
	APPSFLYER_ID("appsflyer_id"),
	IS_PRIVATE("is_private"),
	/**
	 * This key does not match the constant's name, so look entries up by key, not by name.
	 */
	IS_SETTINGS_INITIALIZED("profile_settings_first"),
	STRIPE_ID("stripe_customer_id")
}
