package com.valredex.foundation.utils

import com.valredex.foundation.models.Session

/**
 *  Util extensions and functions for the Session data model.
 */

fun List<Session>.toOngoingSession(): Session? = this.find { it.isActive }

/**
 * Uses Session's natural ordering. sorted() returns a new list, so the receiver is not reordered.
 */
fun List<Session>.toLastSession(): Session? = if (this.isEmpty()) null else this.sorted()[0]
