/*
 * Enumerates station report reasons; each constant carries the string resource id for its default
 * message text.
 */
package com.valredex.foundation.models

import com.valredex.foundation.R

enum class StationReport(val defaultMessage: Int) {
    DEFECTIVE(R.string.station_report_defective),
    INACCESSIBLE(R.string.station_report_occupied),
    NOTFOUND(R.string.station_report_not_find),
    OTHER(R.string.station_report_unknown_issue)
}
