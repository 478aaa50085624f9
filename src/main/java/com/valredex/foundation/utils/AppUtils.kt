/*
 * Gathers app-wide helpers: ConnectivityManager network checks, Retrofit API factories per Server,
 * email and dial intent launchers, a cached version code read from preferences, a location
 * disclosure dialog and a foreground check. The top-level vars are process-wide; of them, only
 * appVersion is used here, as the version cache.
 */
package com.valredex.foundation.utils

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.reflect.TypeToken
import com.valredex.foundation.R
import com.valredex.foundation.networking.RetrofitClient
import com.valredex.foundation.networking.Server
import com.valredex.foundation.usecases.AppLifecycleSubscriptionManager
import com.valredex.foundation.usecases.PreferencesManager
import java.util.Stack

var appLifecycleSubscriptionManager: AppLifecycleSubscriptionManager? = null

/**
 * Returns false without an active network or readable capabilities; otherwise true only for Wi-Fi,
 * cellular or Ethernet transport, without checking that the network reaches the internet.
 */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

/**
 * When several transports are present, the first match in the order WIFI, CELLULAR, ETHERNET is
 * returned.
 */
@Suppress("DEPRECATION")
fun describeNetworkTransportTypes(context: Context): String {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return "UNKNOWN"
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "UNKNOWN"

    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
        else -> "UNKNOWN"
    }
}
private var appVersion: String? = null

var application: Application? = null

/**
 * Delegates to RetrofitClient with the server's value as the base; the WithoutCache variant below
 * calls createWithoutCache instead.
 */
fun <T>provideApi(serviceApi: Class<T>, server: Server): T {
    return RetrofitClient.create(serviceApi, server.value)
}

fun <T>provideApiWithoutCache(serviceApi: Class<T>, server: Server): T {
    return RetrofitClient.createWithoutCache(serviceApi, server.value)
}

/**
 * Sends a plain-text mail with a fixed recipient through a mail-app chooser; any exception from
 * starting it is shown as a short toast.
 */
fun sendEmail(context: Context, subject: String, message: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.data = "mailto:".toUri()
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, message)
    val chooserTitle = context.getString(R.string.application_chooser_title)
    try {
        context.startActivity(createEmailChooser(context, intent, chooserTitle))
    } catch (e: Exception) {
        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Copies source once per app that handles a mailto SENDTO intent, pinning each copy to that
 * package; the first copy becomes the chooser target and the rest go in EXTRA_INITIAL_INTENTS, so
 * three mail apps give one target plus two extras. With none found, an unrestricted chooser over
 * source is returned.
 */
fun createEmailChooser(context: Context, source: Intent?, chooserTitle: CharSequence?): Intent {
    val intents: Stack<Intent> = Stack<Intent>()
    val fakeIntent = Intent(
        Intent.ACTION_SENDTO,
        "mailto:".toUri()
    )
    val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(fakeIntent, 0)
    for (info: ResolveInfo in activities) {
        val target = Intent(source)
        target.setPackage(info.activityInfo.packageName)
        intents.add(target)
    }
    if (intents.isNotEmpty()) {
        val chooserIntent = Intent.createChooser(intents.removeAt(0), chooserTitle)
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intents.toTypedArray<Parcelable>()
        )
        return chooserIntent
    }
    return Intent.createChooser(source, chooserTitle)
}

/**
 * ACTION_DIAL only fills the dialer; a SecurityException shows a permission toast, and any other
 * exception prints its trace and shows a toast.
 */
fun callPhoneNumber(context: Context, number: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    } catch (e: SecurityException) {
        Toast.makeText(context, "Need call permission", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "No SIM Found", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Decodes the JSON string under APP_VERSION_CODE once and keeps the part before the first hyphen,
 * so a stored "412-beta" gives "412". A missing key caches an empty string, so the preference is
 * never reread.
 */
fun getAppVersionCode(): String {
    if (appVersion == null) {
        appVersion =
            (PreferencesManager.preferences.getString("APP_VERSION_CODE", null)
                ?.let {
                PreferencesManager.gson.fromJson<String>(
                    it,
                    object : TypeToken<String?>() {}.type
                )
            } ?: "")
                .split('-')[0]
    }
    return appVersion ?: return ""
}

/**
 * OK runs callback and then, as the dialog closes, onDismiss also runs; closing it any other way
 * runs only onDismiss.
 */
fun requestLocationPermissionDisclosureWrapper(
    context: Context,
    onDismiss: () -> Unit,
    callback: () -> Unit
) {
    AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.enable_location_permissions_requested_header))
        .setMessage(context.getString(R.string.enable_location_desc))
        .setOnDismissListener { onDismiss.invoke() }
        .setPositiveButton("OK") { _, _ ->
            callback.invoke()
        }.show()
}

/**
 * A process that is started but not resumed counts as background.
 */
fun isAppInForeground(): Boolean = ProcessLifecycleOwner.get().lifecycle.currentState
        .isAtLeast(Lifecycle.State.RESUMED)
