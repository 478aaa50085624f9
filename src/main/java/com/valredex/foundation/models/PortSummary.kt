/*
 * Holds a port's count, status text and status style as read by Gson from CountString,
 * StatusString and StatusStyle, and maps the style to a text color. Every field defaults to an
 * empty string.
 */
package com.valredex.foundation.models

import android.graphics.Color
import androidx.annotation.ColorInt
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortSummary(
    @SerializedName("CountString") val countString: String = "",
    @SerializedName("StatusString") val statusString: String = "",
    @SerializedName("StatusStyle") val statusStyle: String = ""
): Serializable{
    //Maps the status style to its text color; unknown styles fall back to the available color.
    val styleTextColor: Int
        /**
         * The color is parsed again on every read, and OfflineStyle and RegularStyle yield the
         * same gray.
         */
        @ColorInt
        get() = when (statusStyle) {
            "OfflineStyle" -> Color.parseColor("#474747")
            "RegularStyle" -> Color.parseColor("#474747")
            "AvailableStyle" -> Color.parseColor("#1A8410")
            "InUseStyle" -> Color.parseColor("#F44E38")
            "ConstructionStyle" -> Color.parseColor("#F4A93D")
            else -> Color.parseColor("#1A8410")
        }

}
