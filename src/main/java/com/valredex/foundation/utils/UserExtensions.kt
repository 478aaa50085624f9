/*
 * Groups transactions by day label and returns one timeline per day, ordered newest first by
 * converting each label back with the same pattern. Undated transactions share a null-dated
 * timeline.
 */
package com.valredex.foundation.utils

import com.valredex.foundation.models.Timeline
import com.valredex.foundation.models.Transaction

fun List<Transaction>.toTransactionTimelines(): MutableList<Timeline> {
    val timelines = mutableListOf<Timeline>()
    val groupedByDate: Map<String?, List<Transaction>> = this.groupBy { it.date?.toDate()?.toFormat("EEEE, MMMM dd, yyyy") }

    groupedByDate.toList().forEach {
        timelines.add(Timeline(date = it.first, activities = it.second))
    }

    if (timelines.size > 1) {
        timelines.sortByDescending { it.date?.toSortableDateTime("EEEE, MMMM dd, yyyy") }
    }

    return timelines
}
