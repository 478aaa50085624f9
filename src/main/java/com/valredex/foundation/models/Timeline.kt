package com.valredex.foundation.models

/**
 * activities is untyped, so callers must check each element's type before use.
 */
data class Timeline(val date: String?, val activities: List<Any>)
