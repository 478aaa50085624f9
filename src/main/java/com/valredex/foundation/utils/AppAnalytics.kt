/*
 * Logs the force-session analytics events: each function builds a new Analytics for the given
 * context, origin class and origin label, picks an event name from a boolean or a status code, and
 * sends it with an optional bundle of parameters.
 */
package com.valredex.foundation.utils

import android.content.Context
import androidx.core.os.bundleOf
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Port
import com.valredex.foundation.services.Analytics

/**
 * Sends only the yes or no event name, with no parameters.
 */
fun logSessionWarningActions(
    context: Context,
    logOriginClass: Class<out Any>,
    logOrigin: String,
    confirmClicked: Boolean,
) =
    Analytics(context, logOriginClass, logOrigin).logEvent(
        if (confirmClicked) {
            "force_session_yes_clicked"
        } else {
            "force_session_no_clicked"
        },
        null,
    )


fun logForceSessionClicked(
    context: Context,
    logOriginClass: Class<out Any>,
    logOrigin: String,
    portStatus: Int,
    networkName: String,
) =
    Analytics(context, logOriginClass, logOrigin).logEvent(
        "force_session_clicked",
        bundleOf(
            "status" to when (portStatus) {
                MapUtils.AvailabilityStatus.BUSY.code -> "InUse"
                MapUtils.AvailabilityStatus.OFFLINE.code -> "Offline"
                MapUtils.AvailabilityStatus.UNKNOWN.code -> "Unknown"
                else -> ""
            },
            "network" to networkName,
        ),
    )

/**
 * The event name depends on result, and the port's id and the plug's network go under portId and
 * networkId.
 */
fun logForceSessionResult(
    context: Context,
    logOriginClass: Class<out Any>,
    logOrigin: String,
    plug: Plug,
    port: Port,
    result: Boolean,
) =
    Analytics(context, logOriginClass, logOrigin).logEvent(
        if (result) {
            "force_session_success"
        } else {
            "force_session_failure"
        },
        bundleOf(
            "portId" to port.portId,
            "networkId" to plug.network,
        ),
    )
