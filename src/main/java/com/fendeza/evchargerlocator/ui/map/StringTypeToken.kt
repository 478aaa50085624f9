/*
 * Captures the type String as a Gson TypeToken for type-aware parsing.
 */
package com.fendeza.evchargerlocator.ui.map

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
