/*
 * Describes an activity image; Gson maps each field to its same-named JSON key.
 */
package com.fendeza.evchargerlocator.data.model.activity

data class Picture(
    val __type: String,
    val name: String,
    val url: String
)
