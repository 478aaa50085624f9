package com.valredex.foundation.utils

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.valredex.foundation.usecases.AppLifecycleSubscriptionManager
import java.io.File
import java.util.Locale

/** [whenTrue] if the receiver is true, else [whenFalse]. */
fun <T> Boolean.ternary(whenTrue: T, whenFalse: T): T = if (this) whenTrue else whenFalse

@JvmName("ternaryOf")
fun <T> ternary(condition: Boolean, whenTrue: T, whenFalse: T): T = condition.ternary(whenTrue, whenFalse)

/** The https form of a web address, see [StationUtils.toSecureUrl]. */
fun String.toSecureUrl(): String = StationUtils.toSecureUrl(this)

fun String.isInt(): Boolean = toIntOrNull() != null

/** The API language of a language code: "fr" for French, "en" for any other. */
fun String.lang(): String = if (lowercase(Locale.ROOT).startsWith("fr")) "fr" else "en"

@JvmName("langOf")
fun lang(language: String): String = language.lang()

fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** An alias proposed from an e-mail address: its letters, digits, '.' and '_' before the '@'. */
fun String.generateAliasWithEmail(): String =
    substringBefore('@').filter { it.isLetterOrDigit() || it == '.' || it == '_' }

/** The number with [decimals] decimals, e.g. 1.005.toDecimals(2) gives "1.01". */
fun Double.toDecimals(decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", this)

@JvmName("toDecimalsOf")
fun toDecimals(number: Double, decimals: Int): String = number.toDecimals(decimals)

fun File.getSizeInKb(): Double = length() / 1024.0

fun File.getSizeInMb(): Double = getSizeInKb() / 1024.0

/** A copy of the bitmap turned by [degrees] (clockwise). */
fun Bitmap.rotate(degrees: Float): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true)

fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

@JvmName("notificationManagerOf")
fun getNotificationManager(context: Context): NotificationManager = context.getNotificationManager()

/** The app version sent in the ch-version header. */
val appVersionCode: String
    get() = getAppVersionCode()

fun getApplication(): Application? = application

fun setAppLifecycleSubscriptionManager(manager: AppLifecycleSubscriptionManager?) {
    appLifecycleSubscriptionManager = manager
}

/** Closes the soft keyboard shown for [view]. */
fun hideKeyboard(context: Context, view: View) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)

