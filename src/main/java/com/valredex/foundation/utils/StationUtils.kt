/*
 * Holds stateless helpers that map comment scores to a type and icon, format numbers, URLs,
 * coordinate pairs and elevation differences as text, load a remote image into a view through
 * Glide, translate session status codes and parse timestamps into epoch milliseconds. The
 * functions share no state and can be called in any order. Only getElevationDifference reads a
 * setting, the metric preference.
 */
package com.valredex.foundation.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.R
import com.valredex.foundation.models.CommentScore
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.usecases.PreferencesManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * General utility functions for any type of station.
 */
object StationUtils {

    @JvmStatic
    fun getCommentScore(context: Context, score: Int?): CommentScore {
        // Score 1 is positive, -1 negative, 2 a check-in and 4 a report; null, 0, 3 and every
        // other value fall through to neutral. Each !! throws if its drawable can't be resolved.
        return when {
            score == 1 -> CommentScore(
                CommentType.Positive,
                ContextCompat.getDrawable(context, R.drawable.thumb_up_slim)!!
            )
            score == -1 -> CommentScore(
                CommentType.Negative,
                ContextCompat.getDrawable(context, R.drawable.thumb_down_slim)!!
            )
            score == 2 -> CommentScore(
                CommentType.CheckIn,
                ContextCompat.getDrawable(context, R.drawable.checkmark_circled)!!
            )
            score == 4 -> CommentScore(
                CommentType.Report,
                ContextCompat.getDrawable(context, R.drawable.warning_slim)!!
            )
            else -> CommentScore(
                CommentType.Neutral,
                ContextCompat.getDrawable(context, R.drawable.comment_slim)!!
            )
        }
    }

    @JvmStatic
    fun toDecimals(number: Int): String {
        // Treats the integer as hundredths, so 1234 becomes 12.34 and 5 becomes 0.05.
        // String.format without a locale uses the default one, so the separator may be a comma.
        return String.format("%.2f", number.toDouble() / 100)
    }

    @JvmStatic
    fun toCapitalize(string: String): String {
        return string.capitalize()
    }

    @JvmStatic
    fun toSecureUrl(string: String): String {
        return when {
            string.startsWith("https://") -> string
            string.startsWith("http://") -> "https://${string.substring(7)}"
            else -> "https://$string"
        }
    }

    @JvmStatic
    fun loadImageFromUrl(context: Context, progressBar: ProgressBar? = null, imageUrl: String, imageView: ImageView) {
        // Both listener callbacks return false, so Glide still finishes its normal handling of the
        // target. They only hide the optional progress bar once loading ends, whether it succeeded
        // or failed.
        Glide.with(context)
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.hide()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.hide()
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    @JvmStatic
    fun getStringPointsToStation(coordinateOrigin: LatLng, coordinateDestination: LatLng): String {
        // Produces two parenthesised latitude,longitude pairs with the origin first, for example
        // (1.0,2.0),(3.0,4.0).
        val coordinates = "(${coordinateOrigin.latitude},${coordinateOrigin.longitude}),(${coordinateDestination.latitude},${coordinateDestination.longitude})"
        return coordinates
    }

    @JvmStatic
    fun getElevationDifference(context: Context, differentValue: Double): String {
        return if (PreferencesManager.isMetric()) {
            context.getString(R.string.elevation_difference_value_metric, differentValue)
        } else {
            // The input is taken as meters and divided by 0.3048, the meters in a foot, so 100
            // becomes about 328.08 before formatting.
            val value = differentValue / 0.3048
            context.getString(R.string.elevation_difference_value_imperial, value)
        }
    }

    @JvmStatic
    fun getSessionStatusByCode(code: Int): String {
        return when (code) {
            0 -> "ongoing"
            1 -> "done"
            2 -> "timeout"
            else -> "Invalid code."
        }
    }

    @JvmStatic
    fun convertToMillis(timeString: String,
                        dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    ): Long? {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        simpleDateFormat.timeZone = timeZone
        // SimpleDateFormat.parse throws a ParseException when the start of the text doesn't match
        // the pattern. The default pattern expects milliseconds and a literal Z, read as UTC.
        val date: Date? = simpleDateFormat.parse(timeString)
        return date?.time
    }

}
