package com.valredex.foundation.models.routing

/**
 * Gives a leg's totals: battery energy in kWh, length in metres and travel time in seconds.
 */
data class RouteSummary(val batteryConsumptionInkWh: Double, val lengthInMeters: Int, val travelTimeInSeconds: Int)
