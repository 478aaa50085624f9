/*
 * Builds the body of a Google Maps marker info window by inflating a card layout and putting the
 * marker's title in it, with long titles cut short. The map calls getInfoWindow first, and because
 * that returns null it uses the view from getInfoContents inside its default frame.
 */
package com.fendeza.evchargerlocator.ui.adapter.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fendeza.evchargerlocator.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MapMarkerInfoAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        return try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val mInfoView = inflater.inflate(R.layout.card_map_marker_info_window, null)
            // A null title becomes a single space, so the length check and the text view never see
            // null.
            val mInfoTitle = marker.title ?: " "
            val mTitleUi = mInfoView.findViewById<TextView>(R.id.text_view_map_marker_info_window_station_name)
            mInfoView.findViewById<ImageView>(R.id.image_view_map_marker_info_window_icon)
            // Titles over 35 characters are cut to 32 plus "...", so a 40-character station name
            // shows as 35 characters.
            if (mInfoTitle.length > 35) {
                val titleText = mInfoTitle.substring(0, 32) + "..."
                mTitleUi.text = titleText
            } else {
                mTitleUi.text = mInfoTitle
            }
            mInfoView
        } catch (oome: OutOfMemoryError) {
            Toast.makeText(
                context,
                context.getString(R.string.error_something_went_wrong),
                Toast.LENGTH_SHORT
            )
                .show()
            View(context)
        }
    }
}
