package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable

data class PaymentRequest(val currency: String, val amount: Long) : Parcelable {

    /**
     * Called to write this object's data to the specified parcel.
     *
     * @param parcel The destination parcel.
     * @param i      Flags for how to write this object into [parcel].
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Order matters: createFromParcel reads currency first, then amount, so both sides must
        // change together.
        parcel.apply {
            writeString(currency)
            writeLong(amount)
        }
    }

    /**
     * Contains no special objects such as file descriptors.
     *
     * @return 0
     */
    override fun describeContents(): Int = 0

    /**
     * Reads currency then amount, mirroring writeToParcel; a mismatched order would put the wrong
     * bytes into each field.
     */
    companion object CREATOR : Parcelable.Creator<PaymentRequest> {
        /**
         * Create a [PaymentRequest] instance from a [Parcel]
         *
         * @param parcel Any [Parcel]
         * @return A [PaymentRequest] instance
         */
        override fun createFromParcel(parcel: Parcel) =
            PaymentRequest(parcel.readString()!!, parcel.readLong())

        /**
         * Returns an array of [PaymentRequest].
         *
         * @param i The array size
         * @return An array of [PaymentRequest]
         */
        override fun newArray(i: Int): Array<PaymentRequest?> = arrayOfNulls(i)
    }
}
