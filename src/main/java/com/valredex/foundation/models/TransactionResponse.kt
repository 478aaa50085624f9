/*
 * Gson model of a transactions answer, whose list sits under "result".
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

data class TransactionResponse(
    @SerializedName("result") val result: List<Transaction>
)
