/*
 * Adapts a list of LocationSearch entries to search result rows, each showing the entry's name,
 * icon and one detail line. When a user location is held, the detail is the distance from it in
 * kilometres or miles, depending on the metric preference. Without a location, the row shows a
 * network name, a multiple-networks label or nothing. Tapping a row hands its entry to the
 * onItemClick callback given at construction.
 */
package com.fendeza.evchargerlocator.ui.map

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.EVCLApp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.SearchResultBinding
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.MapUtils
import com.valredex.foundation.utils.toDecimals

class SearchLocationRecyclerAdapter(
  private val context: Context,
  private var searches: List<LocationSearch>,
  private var location: Location?,
  private val onItemClick: (LocationSearch) -> Unit
) : RecyclerView.Adapter<SearchLocationRecyclerAdapter.SearchLocationsViewHolder>() {

  override fun getItemCount(): Int {
    return searches.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchLocationsViewHolder {
    val binding = SearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return SearchLocationsViewHolder(binding)
  }

  override fun onBindViewHolder(holder: SearchLocationsViewHolder, position: Int) {
    holder.bind(searches[position])
  }

  inner class SearchLocationsViewHolder(private val binding: SearchResultBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(locationSearch: LocationSearch) {
      binding.title.text = locationSearch.name
      location?.let {
        // Converts metres to miles, so 1609 m becomes about 1609 × 0.000621371 ≈ 0.9998 before
        // formatting to two decimals.
        val distanceMi = MapUtils.getDistanceInMeters(
          it.latitude, it.longitude, locationSearch.latitude, locationSearch.longitude
        ) * 0.000621371
        // Computes the same distance again in kilometres, so 1609 m becomes 1.609. Both values are
        // computed even though only one is shown.
        val distanceKm = MapUtils.getDistanceInMeters(
          it.latitude, it.longitude, locationSearch.latitude, locationSearch.longitude
        ) * 0.001

        if (PreferencesManager.isMetric)
          binding.content.text = distanceKm.toDecimals(2) + " Km"
        else
          binding.content.text = distanceMi.toDecimals(2) + " Mi"
      } ?: run {
        // With no location, a stationId of 0 gets an empty detail line. Otherwise, more than one
        // network shows the shared multi-network text, and a single network shows the name looked
        // up from netCode when one is set.
        if (locationSearch.stationId == 0) {
          binding.content.text = ""
        } else {
          if (locationSearch.networkCount > 1) {
            binding.content.text =
              context.getString(R.string.map_preview_card_multiple_networks)
          } else {
            if (locationSearch.netCode != null) {
              binding.content.text = EVCLApp.getNetworkName(locationSearch.netCode!!)
            } else {
              binding.content.text = ""
            }
          }
        }
      }

      // This is set on every bind, replacing the listener from any entry previously bound to this
      // recycled row.
      binding.root.setOnClickListener {
        onItemClick(locationSearch)
      }

      // The entry's icon field is used directly as a drawable resource id.
      binding.icon.setImageDrawable(context.resources.getDrawable(locationSearch.icon))
    }
  }

}
