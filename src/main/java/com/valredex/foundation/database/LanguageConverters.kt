/*
 * Converts a Language to JSON text and back with Gson; a null Language becomes the text null.
 */
package com.valredex.foundation.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LanguageConverters {
    private val gson = Gson()

    fun languageToString(language: Language?): String = gson.toJson(language)

    fun stringToLanguage(data: String): Language? {
        val type = object : TypeToken<Language>() {}.type
        return gson.fromJson(data, type)
    }
}
