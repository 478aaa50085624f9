/*
 * Pairs a Parse user with a Parse exception; either may be null.
 */
package com.valredex.foundation.models

import com.parse.ParseException
import com.parse.ParseUser

data class ParseResultWrapper(
        val user: ParseUser?,
        val exception: ParseException?
)
