/*
 * Carries the user fields Gson reads from a JSON reply whose keys match the annotated names,
 * including a session token and an object id.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class CreatedUserResponse(
    @SerializedName("email")
    val email: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("sessionToken")
    val sessionToken: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("objectId")
    val objectId: String
) {
    /**
     * Replaces the generated text form with one that wraps each of the six values in single
     * quotes.
     */
    override fun toString(): String {
        return "CreatedUserResponse(email='$email', username='$username', createdAt='$createdAt', sessionToken='$sessionToken', updatedAt='$updatedAt', objectId='$objectId')"
    }
}
