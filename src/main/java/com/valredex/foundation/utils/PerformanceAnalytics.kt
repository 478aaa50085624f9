/*
 * Times named operations with Firebase Performance traces. Each public trace method passes a fixed
 * trace name to runTrace. runTrace starts that trace when isActionStart is true and stops it
 * otherwise. Running traces are kept in a map by name, so a start call must come before the end
 * call with the same name.
 */
package com.valredex.foundation.utils

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * util class for the logging performance analytics events using Firebase Performance.
 */
class PerformanceAnalytics {

    /**
     * Holds at most one running trace per name, from setup until end removes it.
     */
    private val traces: MutableMap<String, Trace> = mutableMapOf() // stores current performance trace instances.

    // Markers
    fun traceFullMarkerCyclePerformance(isActionStart: Boolean) = runTrace("marker_full_cycle_trace", isActionStart)
    fun traceMarkerNetworkRequestPerformance(isActionStart: Boolean) = runTrace("marker_network_request_trace", isActionStart)
    fun traceMarkerRenderingPerformance(isActionStart: Boolean) = runTrace("marker_render_trace", isActionStart)

    // StationDetail Screen
    fun traceStationDetailWholeDataLoadingPerformance(isActionStart: Boolean) = runTrace("station_detail_whole_data_loading_trace", isActionStart)
    fun traceStationDetailInitialDataAvailablePerformance(isActionStart: Boolean) = runTrace("station_detail_initial_data_available_trace", isActionStart)
    fun traceStationDetailPhotosRenderingPerformance(isActionStart: Boolean) = runTrace("detail_page_photos_render_trace", isActionStart)
    fun traceStationDetailPassportLoadingPerformance(isActionStart: Boolean) = runTrace("station_detail_passport_loading_trace", isActionStart)
    fun traceStationDetailBookmarkPerformance(isActionStart: Boolean) = runTrace("station_detail_bookmark_trace", isActionStart)

    // Splash Screen
    fun traceSplashSessionValidationPerformance(isActionStart: Boolean) = runTrace("splash_validate_session_trace", isActionStart)
    fun traceSplashViewModelInitializationPerformance(isActionStart: Boolean) = runTrace("splash_viewmodel_init_trace", isActionStart)

    private fun runTrace(name: String, isActionStart: Boolean) {
        if (isActionStart) setup(name) else end(name)

    }

    fun setup(name: String) {
        // A second setup with the same name before end overwrites the entry, and end then stops
        // only the newest trace.
        traces[name] = FirebasePerformance.startTrace(name)
    }

    fun end(name: String) {
        // The ?. call makes end do nothing for a name with no running trace. The removal that
        // follows lets the name be started again.
        traces[name]?.stop()
        traces.remove(name)
    }
}
