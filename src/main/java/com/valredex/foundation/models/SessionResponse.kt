/*
 * Wraps a single Session and parcels it only through Session's own writeToParcel and CREATOR, so
 * the Parcel layout is exactly Session's.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class SessionResponse(val result: Session): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No header is written first, so createFromParcel must read the Session directly with
        // nothing before it.
        this.result.writeToParcel(dest, flags)
    }

    class Creator: Parcelable.Creator<SessionResponse> {
        override fun createFromParcel(vSrc: Parcel): SessionResponse = with(vSrc) {
            SessionResponse(Session.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<SessionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionResponse> = Creator()
    }
}
