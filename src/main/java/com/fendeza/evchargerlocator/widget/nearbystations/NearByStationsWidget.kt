/*
 * A home-screen widget provider that builds one view model per provider instance, asks it to
 * refresh, and turns each LiveData signal it emits into a redraw of every placed widget. onUpdate
 * stores the context, manager and ids in fields that the show methods read, so every redraw
 * targets the ids from the latest update. Each show method inflates the same layout, toggles the
 * message, list, refresh icon and progress views, re-attaches the refresh click through
 * refreshSetup and pushes the result with updateAppWidget. onReceive routes refresh broadcasts
 * back into onUpdate and list row clicks into StationHolderActivity.
 */
package com.fendeza.evchargerlocator.widget.nearbystations

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.fendeza.evchargerlocator.MainActivity
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.valredex.foundation.services.GmsLastLocationService
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.services.RecoverableLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase

class NearByStationsWidget : AppWidgetProvider() {

    /**
     * Created at most once per provider instance; the isInitialized check in onUpdate keeps
     * setupObservers from attaching a second set of forever observers on later updates.
     */
    private lateinit var nearByStationsWidgetViewModel: NearByStationsWidgetViewModel
    /**
     * These three fields are assigned at the start of every onUpdate, before observers are
     * attached, so the show methods that observers call find them set.
     */
    private lateinit var mContext: Context
    private lateinit var widgetIds: IntArray
    private lateinit var widgetManager: AppWidgetManager

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        mContext = context
        widgetManager = appWidgetManager
        widgetIds = appWidgetIds

        if (!::nearByStationsWidgetViewModel.isInitialized) {
            // Location comes from a low-accuracy GMS location service paired with a last-location
            // service, both wrapped in RecoverableLocationService.
            nearByStationsWidgetViewModel = NearByStationsWidgetViewModel(
                getUserLocationUseCase = GetUserLocationUseCase(
                    RecoverableLocationService(
                        GmsLocationService(context, GmsLocationService.Accuracy.LOW),
                        GmsLastLocationService(context)
                    )
                )
            )
            // Observers are attached before the first refresh call below, so the states that
            // refresh produces reach the show methods.
            setupObservers()
        }

        // Nothing is returned; the outcome arrives only through the LiveData observed in
        // setupObservers.
        nearByStationsWidgetViewModel.refresh(context = context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun setupObservers() {
        // Only a true value draws anything; a false one is ignored and the next state observer
        // does the redraw.
        nearByStationsWidgetViewModel.isLoading.observeForever {
            if (it) showLoading()
        }
        // The emitted value is not read, so any emission on these three streams triggers its
        // screen.
        nearByStationsWidgetViewModel.displayEnableLocationPermissions.observeForever {
            showEnableLocationPermissions()
        }
        nearByStationsWidgetViewModel.displayTapRefresh.observeForever {
            showTapRefresh()
        }
        nearByStationsWidgetViewModel.displayError.observeForever {
            showError()
        }
        // The list itself is not passed on; an empty list shows a message, while any other list
        // shows the list view, whose rows come from NearByStationsWidgetAdapter.
        nearByStationsWidgetViewModel.displayStations.observeForever {
            if (it.isEmpty()) showNoNearByStations()
            else showNearByStations()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super handles the standard widget broadcasts, but only calls onUpdate when they carry
        // widget ids; the refresh intent from refreshSetup carries none, so the branch below looks
        // them up itself.
        super.onReceive(context, intent)

        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                context?.let {
                    val appWidgetManager = AppWidgetManager.getInstance(it)
                    // Building the component from this class limits the lookup to this widget
                    // type; for example, three placed copies give three ids, and all three are
                    // redrawn.
                    val thisComponent = ComponentName(
                        it.packageName,
                        NearByStationsWidget::class.java.name
                    )
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(
                        thisComponent
                    )
                    onUpdate(it, appWidgetManager, appWidgetIds)
                }
            }
            // The click template intent has no action, so this branch runs only when a row's
            // fill-in intent supplies ACTION_OPEN_DETAILS.
            ACTION_OPEN_DETAILS -> {
                val openDetailsIntent = Intent(context, StationHolderActivity::class.java)
                // The row's extras are copied over so StationHolderActivity receives whatever the
                // fill-in intent put there.
                intent?.extras?.let { openDetailsIntent.putExtras(it) }
                // NEW_TASK is required to start an activity from a receiver context; CLEAR_TASK
                // drops any activities already in that task.
                openDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context?.startActivity(openDetailsIntent)
            }
        }
    }

    /**
     * The loading state hides the refresh icon and shows the progress view, but refreshSetup still
     * makes the refresh area clickable.
     */
    private fun showLoading() {
        for (widgetId in widgetIds) {
            val views = RemoteViews(mContext.packageName, R.layout.near_by_stations_widget_layout)
            views.setTextViewText(
                R.id.near_by_stations_widget_message,
                mContext.getString(R.string.widget_updating)
            )
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_icon, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_message_view, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_list_view, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_progress, View.VISIBLE)
            refreshSetup(views)
            widgetManager.updateAppWidget(widgetId, views)
        }
    }

    private fun showEnableLocationPermissions() {
        for (widgetId in widgetIds) {
            val views = RemoteViews(mContext.packageName, R.layout.near_by_stations_widget_layout)
            views.setTextViewText(
                R.id.near_by_stations_widget_message,
                mContext.getString(R.string.widget_enable_location)
            )
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_icon, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_message_view, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_list_view, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_progress, View.GONE)
            // Here tapping the message opens MainActivity instead of refreshing; the refresh area
            // keeps its own click from refreshSetup.
            views.setOnClickPendingIntent(
                R.id.near_by_stations_widget_message_view,
                PendingIntent.getActivity(
                    mContext,
                    0,
                    Intent(mContext, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            refreshSetup(views)
            widgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * Same layout as the error and no-stations states; only the message string differs.
     */
    private fun showTapRefresh() {
        for (widgetId in widgetIds) {
            val views = RemoteViews(mContext.packageName, R.layout.near_by_stations_widget_layout)
            views.setTextViewText(
                R.id.near_by_stations_widget_message,
                mContext.getString(R.string.widget_tap_refresh)
            )
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_icon, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_message_view, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_list_view, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_progress, View.GONE)
            refreshSetup(views)
            widgetManager.updateAppWidget(widgetId, views)
        }
    }

    private fun showError() {
        for (widgetId in widgetIds) {
            val views = RemoteViews(mContext.packageName, R.layout.near_by_stations_widget_layout)
            views.setTextViewText(
                R.id.near_by_stations_widget_message,
                mContext.getString(R.string.error_try_again_later)
            )
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_icon, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_message_view, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_list_view, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_progress, View.GONE)
            refreshSetup(views)
            widgetManager.updateAppWidget(widgetId, views)
        }
    }

    private fun showNoNearByStations() {
        for (widgetId in widgetIds) {
            val views = RemoteViews(mContext.packageName, R.layout.near_by_stations_widget_layout)
            views.setTextViewText(
                R.id.near_by_stations_widget_message,
                mContext.getString(R.string.widget_no_stations)
            )
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_icon, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_message_view, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_list_view, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_progress, View.GONE)
            refreshSetup(views)
            widgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * The list is shown instead of the message view; notifyAppWidgetViewDataChanged asks the
     * adapter to reload its rows for all ids, once per loop pass.
     */
    private fun showNearByStations() {
        for (widgetId in widgetIds) {
            val views = RemoteViews(mContext.packageName, R.layout.near_by_stations_widget_layout)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_icon, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_list_view, View.VISIBLE)
            views.setViewVisibility(R.id.near_by_stations_widget_message_view, View.GONE)
            views.setViewVisibility(R.id.near_by_stations_widget_refresh_progress, View.GONE)

            // Set adapter using intent
            views.setRemoteAdapter(
                R.id.near_by_stations_widget_list_view,
                Intent(mContext, NearByStationsWidgetAdapter::class.java)
            )

            // Notify the AppWidgetManager that the data has changed
            widgetManager.notifyAppWidgetViewDataChanged(
                widgetIds,
                R.id.near_by_stations_widget_list_view
            )

            // Set click intent for list items
            val clickIntent = Intent(mContext, NearByStationsWidget::class.java)
            // FLAG_MUTABLE is needed because the platform merges each row's fill-in intent into
            // this template; an immutable one would drop the row's action and extras.
            views.setPendingIntentTemplate(
                R.id.near_by_stations_widget_list_view,
                PendingIntent.getBroadcast(
                    mContext,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )

            refreshSetup(views)
            // Each widget id receives its own RemoteViews, built fresh on every pass of the loop.
            widgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * Every show method calls this, so each full redraw keeps the refresh click. It shares request
     * code 0 and the target class with the list template, but its action differs, so the two stay
     * separate PendingIntents and FLAG_UPDATE_CURRENT on one does not replace the other.
     */
    private fun refreshSetup(views: RemoteViews) {
        val intent = Intent(mContext, NearByStationsWidget::class.java)
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        views.setOnClickPendingIntent(
            R.id.near_by_stations_widget_refresh_layout,
            PendingIntent.getBroadcast(
                mContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    companion object {
        /**
         * Matched in onReceive against the action carried by a clicked list row.
         */
        const val ACTION_OPEN_DETAILS = "open_details"
    }
}
