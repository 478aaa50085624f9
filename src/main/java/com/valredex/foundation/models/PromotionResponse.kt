/*
 * Makes nested lists of promotions parcelable by writing the outer count, then each group's size
 * followed by each Promotion's own fields. createFromParcel reads those counts back to rebuild the
 * nested lists and hands each element to Promotion.CREATOR, so this layout depends on Promotion's
 * field order.
 */
package com.valredex.foundation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionResponse(
    @SerializedName("Results") val results: List<List<Promotion>>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(results.size)
        results.forEach {
            // For example, groups of sizes 2 and 0 write 2, then 2 and two promotions, then 0.
            dest.writeInt(it.size)
            it.forEach { p ->
                p.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PromotionResponse> {
        override fun createFromParcel(source: Parcel): PromotionResponse {
            val f = source.readInt()
            val promotions = mutableListOf<List<Promotion>>()
            for (i in 0 until f) {
                val s = source.readInt()
                val results = mutableListOf<Promotion>()
                for (j in 0 until s) {
                    results.add(Promotion.CREATOR.createFromParcel(source))
                }
                promotions.add(results)
            }
            return PromotionResponse(promotions)
        }

        override fun newArray(size: Int) = arrayOfNulls<PromotionResponse>(size)

    }

}
