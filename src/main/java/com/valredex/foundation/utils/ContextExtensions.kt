/*
 * Wraps common Android `Context` chores in extension functions: system-service lookups,
 * notification building, local broadcasts, service detection, WorkManager enqueueing, Custom Tabs
 * browsing, toasts, plural strings and soft-keyboard control. Each function is independent and
 * keeps no state. The builder-style helpers create a builder, let the caller's lambda configure
 * it, then build the result. The browser helper reports failures through the `String` toast
 * overload.
 */
package com.valredex.foundation.utils

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.PowerManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.valredex.foundation.R

/**
 * Each getter looks up the service again on every access and casts it to the expected manager
 * type.
 */
val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

val Context.activityManager: ActivityManager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

/**
 * The caller's lambda configures the builder before `build`, so any builder setting applies to the
 * returned notification.
 */
fun Context.notification(channelId: String, predicate: NotificationCompat.Builder.() -> Unit): Notification {
    val builder = NotificationCompat.Builder(this, channelId)
    builder.predicate()
    return builder.build()
}

/**
 * The broadcast is delivered only to receivers registered with `LocalBroadcastManager` in this
 * process.
 */
fun Context.sendLocalBroadcast(intent: Intent) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * The answer rests only on class-name equality; the service's foreground state is never checked.
 */
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    fun Class<*>.isApiServiceRunning(manager: ActivityManager): Boolean {
        val serviceName = name
        // `Integer.MAX_VALUE` asks for every running service the manager will report, not a
        // truncated list.
        val runningServices = manager.getRunningServices(Integer.MAX_VALUE)
        for (runningService in runningServices) {
            // The first service whose component class name equals the given class's fully
            // qualified name ends the search with true.
            val isRunningInForeground = runningService.service.className == serviceName
            if (isRunningInForeground) {
                return true
            }
        }
        return false
    }
    val manager = activityManager
    return serviceClass.isApiServiceRunning(manager)
}

/**
 * The reified worker type picks the worker class, and the lambda can add constraints, input data
 * or tags before the request is built.
 */
inline fun <reified T: ListenableWorker> Context.enqueueOneTimeWorker(predicate: OneTimeWorkRequest.Builder.() -> Unit) {
    val builder = OneTimeWorkRequestBuilder<T>()
    builder.predicate()
    val workRequest = builder.build()
    // The application context ties WorkManager to the process rather than to a short-lived
    // Activity.
    WorkManager.getInstance(this.applicationContext)
        .enqueue(workRequest)
}

fun Context.openInBrowser(url: String) {
    try {
        val uri = url.toUri()
        val intent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.backgroundColorBanner))
            .build()
        intent.launchUrl(this, uri)
    } catch (e: Exception) {
        toast(e.message)
    }
}

fun Context.toast(@StringRes resource: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resource, duration).show()
}

/**
 * A null text, such as an exception without a message, shows an empty toast.
 */
fun Context.toast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text.orEmpty(), duration).show()
}

/**
 * The quantity is passed twice: once to choose the plural form and once as the format argument, so
 * quantity 3 with "%d items" gives "3 items".
 */
fun Context.toPlurals(@PluralsRes resId: Int, quantity: Int): String {
    return this
        .resources
        .getQuantityString(resId, quantity, quantity)
}

fun Context.showKeyboard(view: View) {
    // The keyboard is requested only when the view actually takes focus.
    if (view.requestFocus()) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view's window token identifies which window's input to close, and flag 0 hides it
    // without extra conditions.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
