/*
 * Supplies the rows of a home-screen widget's station list. The service hands each request a new
 * factory. On each refresh the factory copies the station list held statically on
 * NearByStationsWidgetViewModel, then builds one RemoteViews row per station from that copy. Each
 * row carries a fill-in intent that opens the station's details.
 */
package com.fendeza.evchargerlocator.widget.nearbystations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.widget.nearbystations.NearByStationsWidgetViewModel.StationData

class NearByStationsWidgetAdapter : RemoteViewsService() {
    class NearByStationsRemoteViewsFactory(private val context: Context) : RemoteViewsFactory {
        /**
         * Local snapshot that getCount, getViewAt and getItemId all read, so they agree between
         * refreshes; it stays empty until the first onDataSetChanged.
         */
        private var stations: List<StationData> = listOf()

        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            // A null shared list becomes empty, so getCount returns 0 instead of failing.
            stations = NearByStationsWidgetViewModel.stations ?: listOf()
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int = stations.size

        /**
         * The position must lie in 0 until getCount; an index past the snapshot throws.
         */
        override fun getViewAt(position: Int): RemoteViews {
            val data = stations[position]
            val views = RemoteViews(
                context.packageName,
                R.layout.near_by_stations_widget_list_item
            )
            views.setTextViewText(R.id.near_by_stations_widget_station_name, data.name)
            views.setImageViewResource(R.id.near_by_stations_widget_marker_image, data.icon)
            views.setTextViewText(R.id.near_by_stations_widget_station_network, data.network)
            // With zero or negative free ports the label is hidden but keeps its space, because
            // INVISIBLE still takes part in layout. For example, availablePorts 0 shows only the
            // total ports.
            if (data.availablePorts > 0) {
                views.setTextViewText(
                    R.id.near_by_stations_widget_station_available_ports,
                    data.availablePortsString
                )
                views.setViewVisibility(
                    R.id.near_by_stations_widget_station_available_ports,
                    VISIBLE
                )
            } else {
                views.setViewVisibility(
                    R.id.near_by_stations_widget_station_available_ports,
                    INVISIBLE
                )
            }
            views.setTextViewText(
                R.id.near_by_stations_widget_station_total_ports,
                data.totalPortsString
            )
            views.setTextViewText(R.id.near_by_stations_widget_distance, data.distanceString)
            // The same station id is stored twice, as a Long and as an Int, under separate keys.
            var bundle = Bundle()
            bundle.putLong("stationId", data.id.toLong())
            bundle.putInt("stationSid", data.id)
            bundle.putBoolean("isCheckingDetails", false)
            bundle.putBoolean("isFromWidget", true)
            bundle.putBoolean("replaceRootOnClose", true)
            // The intent names no target; the host merges it into the list's pending-intent
            // template when a row is tapped.
            var intent = Intent()
            intent.putExtras(bundle)
            intent.action = "open_details"
            // Tapping the whole row and tapping the go button send the same details intent.
            views.setOnClickFillInIntent(R.id.near_by_station_widget_list_item, intent)
            views.setOnClickFillInIntent(R.id.near_by_stations_widget_go_btn, intent)

            return views
        }

        /**
         * Returning null makes the host use its default loading view.
         */
        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        /**
         * Row ids come from station ids, and hasStableIds tells the host they identify the same
         * station across refreshes.
         */
        override fun getItemId(position: Int): Long = stations[position].id.toLong()

        override fun hasStableIds(): Boolean = true

    }

    /**
     * Uses the application context, so the factory does not hold on to a shorter-lived component.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        NearByStationsRemoteViewsFactory(applicationContext)

}
