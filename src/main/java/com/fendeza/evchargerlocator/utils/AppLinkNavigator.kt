/*
 * Navigation targets that AppLinkRouter calls once it has matched a link; each receives the link's
 * query parameters as a key-to-value map.
 */
package com.fendeza.evchargerlocator.utils

interface AppLinkNavigator {
    fun openMap(parameters: Map<String, String>)
    fun openAccount(parameters: Map<String, String>)
    fun openFAQ(parameters: Map<String, String>)
    fun openStationDetails(parameters: Map<String, String>)
    fun openTripPlanner(parameters: Map<String, String>)
    fun openMapFilters(parameters: Map<String, String>)
    fun openNewStationNotifications(parameters: Map<String, String>)
}
