/*
 * Lists the comment kinds, each carrying an integer score from -1 to 4.
 */
package com.valredex.foundation.models

enum class CommentType(val score: Int) {
    CheckIn(2),
    Report(4),
    Positive(1),
    Negative(-1),
    Neutral(0)
}
