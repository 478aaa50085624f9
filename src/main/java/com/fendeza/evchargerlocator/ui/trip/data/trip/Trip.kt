/*
 * Models a saved trip as a set of route fields and a charging-stations map URL that carries the
 * same data as query parameters. The name-and-URL constructor parses the URL into the fields, and
 * the full-field constructor builds the URL from the fields, so which value is the source depends
 * on the constructor used. Fields are mutable, and changing one later does not rewrite the other.
 * Decoding goes through getQueryParametersFromURL, which splits the URL into key/value pairs
 * before decodeURL matches them by key.
 */
package com.fendeza.evchargerlocator.ui.trip.data.trip

import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.data.model.SerializableLatLng

import java.io.Serializable
import java.text.DecimalFormat
import java.util.Locale

/**
 * Serializable lets a Trip be passed whole, for example between screens, provided
 * SerializableLatLng is serializable too.
 */
class Trip: Serializable {
    var name = ""
    var url = ""
    var startingPointName = ""
    var startingLatLng = SerializableLatLng(0.0, 0.0)
    var destinationName = ""
    var destinationLatLng = SerializableLatLng(0.0, 0.0)
    var routeIndex = 0
    var stations = listOf<Int>()
    var routeDeviationDistance = 0f

    constructor()

    constructor(name: String, url: String): this() {
        this.name = name
        this.url = url
        // name and url must be set before decoding, since decodeURL reads url; any field whose key
        // is missing keeps its default.
        decodeURL()
    }

    constructor(name: String,
                routeDeviationDistance: Float,
                startingPointName: String,
                startingLatLng: SerializableLatLng,
                destinationName: String,
                destinationLatLng: SerializableLatLng,
                routeIndex: Int,
                stations: List<Int>
                ): this() {
        this.name = name
        this.routeDeviationDistance = routeDeviationDistance
        this.startingPointName = startingPointName
        this.startingLatLng = startingLatLng
        this.destinationName = destinationName
        this.destinationLatLng = destinationLatLng
        this.routeIndex = routeIndex
        this.stations = stations
        // The fields are assigned first because encodeURL reads them all to build url.
        encodeURL()
    }

    private fun decodeURL() {
        getQueryParametersFromURL()?.let{
            // Pairs are applied in URL order, so a repeated key ends with its last value; unknown
            // keys are ignored.
            it.forEach {
                when (it.first) {
                    "dist" -> {
                        var dist = 0f
                        try {
                            // A value that is not a number leaves the distance at 0f instead of
                            // throwing.
                            dist = it.second.toFloat()
                        } catch (e: Exception) {
                        }
                        routeDeviationDistance = dist
                    }
                    "src" -> {
                        startingPointName = EVCLApp.decodeURI(it.second)
                    }
                    "srcLatLong" -> {
                        val latLng = it.second.split(',')
                        // A value without exactly one comma leaves the previous coordinates
                        // untouched, while one with two non-numeric parts resets them to 0,0.
                        if (latLng.size == 2) {
                            startingLatLng = try {
                                SerializableLatLng(
                                    latLng[0].toDouble(),
                                    latLng[1].toDouble()
                                )
                            } catch (e: Exception) {
                                SerializableLatLng(0.0, 0.0)
                            }
                        }
                    }
                    "dest" -> {
                        destinationName = EVCLApp.decodeURI(it.second)
                    }
                    "destLatLong" -> {
                        val latLng = it.second.split(',')
                        if (latLng.size == 2) {
                            destinationLatLng = try {
                                SerializableLatLng(
                                    latLng[0].toDouble(),
                                    latLng[1].toDouble()
                                )
                            } catch (e: Exception) {
                                SerializableLatLng(0.0, 0.0)
                            }
                        }
                    }
                    "routeIndex" -> {
                        var i = 0
                        try {
                            i = it.second.toInt()
                        } catch (e: Exception) {
                        }
                        routeIndex = i
                    }
                    "stations" -> {
                        stations = try {
                            // One bad id makes the whole list empty, for example "12,x,7" gives no
                            // stations.
                            it.second.split(',').map { id-> id.toInt() }
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }
                }
            }
        }
    }

    private fun encodeURL() {
        var str = "https://chargehub.com/en/charging-stations-map.html?"
        // The distance is rounded to a whole number, so 12.6 is written as 13 and decodes back as
        // 13.0.
        str += "dist=${DecimalFormat("0").format(routeDeviationDistance)}&"
        str += "src=${EVCLApp.encodeURI(startingPointName)}&"
        str += "srcLatLong=${startingLatLng.latitude},${startingLatLng.longitude}&"
        str += "dest=${EVCLApp.encodeURI(destinationName)}&"
        str += "destLatLong=${destinationLatLng.latitude},${destinationLatLng.longitude}&"
        str += "routeIndex=$routeIndex&"
        str += "units=${EVCLApp.appUnit()}&"
        str += "inter=0&"
        str += "ferry=false&"
        str += "toll=false&"
        str += "highway=false&"

        // Language and units come from the device and app at build time, so the same fields can
        // yield different URLs and unequal trips.
        val lang = Locale.getDefault().language
        str += "language=$lang"

        // The stations parameter is left out when the list is empty, which decodes back to the
        // empty default; ids 3 and 9 give "&stations=3,9".
        if(stations.isNotEmpty()) {
            str += "&stations="
            stations.forEachIndexed { i, it ->
                str += "$it"
                if(i != stations.lastIndex)
                    str += ","
            }
        }

        url = str
    }

    // splits the url into its query and then into key/value pairs
    private fun getQueryParametersFromURL(): MutableList<Pair<String, String>>? {
        // A URL with no '?' or more than one makes this return null, and decodeURL then changes
        // nothing.
        val urlComponents = url.split('?')
        if(urlComponents.size != 2)
            return null

        val parameters = mutableListOf<Pair<String, String>>()
        urlComponents[1].split('&').forEach {
            it.split('=').apply {
                // Pairs whose value itself contains '=' or that lack '=' are dropped.
                if(size == 2){
                    parameters.add(Pair(component1(), component2()))
                }
            }
        }
        return parameters
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Trip) return false

        if (name != other.name) return false
        if (url != other.url) return false
        if (routeDeviationDistance != other.routeDeviationDistance) return false
        if (startingPointName != other.startingPointName) return false
        if (startingLatLng != other.startingLatLng) return false
        if (destinationName != other.destinationName) return false
        if (destinationLatLng != other.destinationLatLng) return false
        if (stations != other.stations) return false
        if (routeIndex != other.routeIndex) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing only url stays consistent with equals, because equal trips must have equal url.
        return url.hashCode()
    }
}
