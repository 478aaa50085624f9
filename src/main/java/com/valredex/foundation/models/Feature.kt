/*
 * Holds one geocoding result as Gson reads it, with English and default-language names, a bounding
 * box, a center point and a geometry.
 */
package com.valredex.foundation.models

import com.google.gson.annotations.SerializedName

/**
 * Keys with underscores, such as place_name_en or place_type, map to camel-case properties through
 * their annotations.
 */
data class Feature(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("place_type")
    val placeType: List<String>,
    @SerializedName("relevance")
    val relevance: Double,
    @SerializedName("text_en")
    val textEn: String,
    @SerializedName("language_en")
    val languageEn: String,
    @SerializedName("place_name_en")
    val placeNameEn: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("place_name")
    val placeName: String,
    @SerializedName("bbox")
    val bBox: List<Double>,
    @SerializedName("center")
    val center: List<Double>,
    @SerializedName("geometry")
    val geometry: Geometry
)
