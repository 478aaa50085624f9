/*
 * Bundles a notification channel and a notification under an integer id so that they can be passed
 * through a Parcel as one object.
 */
package com.valredex.foundation.models

import android.app.Notification
import android.app.NotificationChannel
import android.os.Parcel
import android.os.Parcelable
import kotlin.random.Random

data class NotificationRequest(
    val id: Int = Random.nextInt(),
    val channel: NotificationChannel,
    val notification: Notification
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeParcelable(channel, flags)
            writeParcelable(notification, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationRequest> {
        /**
         * Reads the values in the same order that writeToParcel writes them; the non-null
         * assertions throw if either nested parcelable reads back null.
         */
        override fun createFromParcel(parcel: Parcel): NotificationRequest {
            return NotificationRequest(
                parcel.readInt(),
                parcel.readParcelable<NotificationChannel>(NotificationRequest::class.java.classLoader)!!,
                parcel.readParcelable<Notification>(NotificationRequest::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<NotificationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
