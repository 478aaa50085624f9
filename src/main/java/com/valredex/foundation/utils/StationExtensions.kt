/*
 * Converts bookmarks to stations and chooses a station's map icon. findImageForLocation checks the
 * shared network first, then the highest plug level (3, then 2, else level 1). Within a level it
 * checks for multiple networks, then the Tesla name, then plug status counts. Along the way it
 * writes whether live status applies into the given MutableLiveData.
 */
package com.valredex.foundation.utils

import androidx.lifecycle.MutableLiveData
import com.valredex.foundation.R
import com.valredex.foundation.models.BookmarkedStation
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Station

/**
 * Util extensions and functions for the Station data model.
 */


fun List<BookmarkedStation>.toStations(): List<Station> = this.mapNotNull {
    // Bookmarks whose nested station is null are dropped rather than failing.
    it.station?.station
}


private fun Station.getPlugsByLevel(level: Int): List<Plug> = this.plugs.filter { it.level == level }
/**
 * Compares distinct network values across all plugs, so it is true only when at least two differ.
 */
fun Station.hasMultipleNetworks(): Boolean = plugs.distinctBy { it.network }.size > 1
/**
 * Case-sensitive substring match: "Tesla Supercharger" matches, "tesla" does not.
 */
private fun Station.isTesla(): Boolean = networkName.contains("Tesla")
/**
 * These status filters run over all plugs, not only those of the level being drawn. A plug with a
 * status other than 0 to 3 matches none of them.
 */
private fun Station.getAvailablePlugs(): List<Plug> = plugs.filter { it.status == 1 }
private fun Station.getInUsePlugs(): List<Plug> = plugs.filter { it.status == 2 }
private fun Station.getWorkingPlugs(): List<Plug> = plugs.filter { it.status == 3 }
private fun Station.getUnknownStatusPlugs(): List<Plug> = plugs.filter { it.status == 0 }

/**
 * according to Station data model, we find out the station's icon.
 * Whether the live status is shown is posted to the given listener.
 */
fun Station.findImageForLocation(liveStatusListener: MutableLiveData<Boolean>): Int {
    return when {
        // Checked first, so a shared station gets this icon whatever its plugs are. This branch
        // leaves the listener unchanged.
        networkId == 99 || networkName == "EVCH_Shared" -> R.drawable.shared

        // Level 3 is tested before level 2, so a station with both kinds of plug gets the DC
        // icons.
        getPlugsByLevel(3).isNotEmpty() -> {
            when {
                this.hasMultipleNetworks() -> {
                    // Assigning value on MutableLiveData must happen on the main thread.
                    liveStatusListener.value = false

                    when {
                        isTesla() -> when {
                            getAvailablePlugs().isNotEmpty() -> R.drawable.l3_available_multi_tesla
                            // Example: plug statuses [2, 0] give the busy icon, and [3] falls
                            // through to l3_teslaplus.
                            getAvailablePlugs().isEmpty() && getInUsePlugs().isNotEmpty() -> R.drawable.l3_busy_multi_tesla
                            else -> R.drawable.l3_teslaplus
                        }
                        else -> when {
                            getAvailablePlugs().isNotEmpty() -> R.drawable.l3_available_multi
                            getAvailablePlugs().isEmpty() && getInUsePlugs().isNotEmpty() -> R.drawable.l3_busy_multi
                            else -> R.drawable.l3_multi
                        }
                    }
                }

                isTesla() -> {
                    liveStatusListener.value = false
                    // The explicit return leaves the whole function with the Tesla icon.
                    return R.drawable.tesla_super
                }

                getAvailablePlugs().isNotEmpty() -> {
                    liveStatusListener.value = true
                    R.drawable.box_ev_green_available_dc
                }
                getAvailablePlugs().isEmpty() && getInUsePlugs().isNotEmpty() -> {
                    liveStatusListener.value = true
                    R.drawable.box_ev_red_inuse_dc
                }
                // Reached only when no plug is available or in use. Example: statuses [5] give the
                // in-use icon with live status false, while [3] or [0] give the pending icon.
                getWorkingPlugs().isEmpty() && getUnknownStatusPlugs().isEmpty() -> {
                    liveStatusListener.value = false
                    R.drawable.box_ev_red_inuse_dc
                }
                else -> {
                    liveStatusListener.value = false
                    R.drawable.box_ev_blue_pending_dc
                }
            }
        }

        // Repeats the level 3 decision order with the level 2 drawables.
        getPlugsByLevel(2).isNotEmpty() -> {
            when {
                this.hasMultipleNetworks() -> {
                    liveStatusListener.value = false
                    when {
                        isTesla() -> {
                            when {
                                getAvailablePlugs().isNotEmpty() -> R.drawable.l2_available_multi_tesla

                                getAvailablePlugs().isEmpty() && getInUsePlugs().isNotEmpty() -> R.drawable.l2_busy_multi_tesla

                                else -> R.drawable.l2_teslaplus
                            }
                        }
                        else -> {

                            if (getAvailablePlugs().isNotEmpty()) {
                                R.drawable.l2_available_multi
                            } else if (getAvailablePlugs().isEmpty() && getInUsePlugs().isNotEmpty()) {
                                R.drawable.l2_busy_multi
                            } else {
                                R.drawable.l2_multi
                            }
                        }
                    }
                }
                isTesla() -> {
                    liveStatusListener.value = false
                    return R.drawable.tesla_logo
                }
                getAvailablePlugs().isNotEmpty() -> {
                    liveStatusListener.value = true
                    R.drawable.box_ev_green_available
                }
                getAvailablePlugs().isEmpty() && getInUsePlugs().isNotEmpty() -> {
                    liveStatusListener.value = true
                    R.drawable.box_ev_red_inuse
                }
                getWorkingPlugs().isEmpty() && getUnknownStatusPlugs().isEmpty() -> {
                    liveStatusListener.value = false
                    R.drawable.box_ev_red_inuse
                }
                else -> {
                    liveStatusListener.value = false
                    R.drawable.box_ev_blue_pending
                }
            }
        }
        else -> {
            // Covers stations with no level 2 or 3 plugs, including an empty plug list.
            liveStatusListener.value = false
            R.drawable.level1
        }
    }
}
