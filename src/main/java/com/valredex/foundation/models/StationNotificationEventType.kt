/*
 * Integer codes for notification event kinds, matching the Int stored in
 * StationNotification.eventType.
 */
package com.valredex.foundation.models

class StationNotificationEventType {
    companion object {
        const val Unknown: Int = 0
        const val Available: Int = 1
        const val Busy: Int = 2
        /**
         * The codes are not contiguous: 3 and 7 to 9 are unassigned.
         */
        const val Offline: Int = 4
        const val Pending: Int = 5
        const val Deleted: Int = 6
        const val NewComment: Int = 10
        const val NewImage: Int = 20
    }
}
