/*
 * Callback pair: onResponse receives typed data, onError a message string.
 */
package com.fendeza.evchargerlocator.data.model.listener

interface OnResponseListener<T> {
    fun onResponse(data: T)
    fun onError(error: String)
}
