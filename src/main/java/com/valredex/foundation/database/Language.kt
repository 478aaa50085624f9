/*
 * Pairs two non-null strings, fr and en, as a Parcelable value.
 */
package com.valredex.foundation.database

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Language(
    val fr: String,
    val en: String,
) : Parcelable
