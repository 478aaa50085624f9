/*
 * Represents a route as a list of RouteSegment entries.
 */
package com.valredex.foundation.models.routing

data class Route(val segments: List<RouteSegment>)
