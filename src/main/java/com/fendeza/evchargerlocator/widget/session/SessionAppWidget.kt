package com.fendeza.evchargerlocator.widget.session

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import com.fendeza.evchargerlocator.MainActivity
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.valredex.foundation.models.Session
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toDecimals
import com.valredex.foundation.utils.toOngoingSession
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of App Widget functionality.
 */
class SessionAppWidget : AppWidgetProvider() {

    private lateinit var mContext: Context
    private var widgetId: Int = 0
    private lateinit var widgetManager: AppWidgetManager

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // if this is appwidget update intent
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && context != null) {
            val mgr = AppWidgetManager.getInstance(context)
            val ids = mgr.getAppWidgetIds(
                ComponentName(context.packageName, SessionAppWidget::class.java.name)
            )
            onUpdate(context, mgr, ids)
        }
    }

    private fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Every show* method reads these fields, so they must be set before any of them runs.
        mContext = context
        widgetManager = appWidgetManager
        widgetId = appWidgetId
        // The loader is drawn at once, so the widget has a visible state while the fetch is in
        // flight.
        showLoading()

        CoroutineScope(Dispatchers.Main).launch {
            val sessionToken = GetSessionTokenUseCase().fetch()
            widgetId = appWidgetId
            // Without a token the network call is skipped and only the login prompt is shown.
            if (sessionToken == null) {
                showLoginRequest()
                return@launch
            }

            // The fetch runs on the IO dispatcher; the widget updates that follow run back on
            // Main.
            val res = withContext(Dispatchers.IO) {
                GetRecentSessionsUseCase().fetch(sessionToken)
            }
            widgetId = appWidgetId

            // A Result is either a success or a failure, so exactly one of these two branches
            // runs. A failed fetch shows the no-active-session message rather than an error.
            if (res.isSuccess) {
                setWidgetSessionState(res.getOrThrow())
            }

            val err = res.exceptionOrNull()
            if (err != null) {
                showNoActiveSessions()
            }
        }
    }

    private fun showLoading() {
        val views = RemoteViews(mContext.packageName, R.layout.session_app_widget).apply {
            // Hide all text and show loader
            setViewVisibility(R.id.textView_not_loggedin, View.GONE)
            setViewVisibility(R.id.textView_no_active_session, View.GONE)
            setViewVisibility(R.id.session_card_layout, View.GONE)
            setViewVisibility(R.id.session_widget_progressbar, View.VISIBLE)
        }
        // Instruct the widget manager to update the widget
        widgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * An ongoing session always wins. Otherwise, of the sessions that ended within the last 60
     * minutes, the one with the earliest end time is shown. An empty list, or no match, shows the
     * no-active-session message.
     */
    private fun setWidgetSessionState(sessions: List<Session>) {
        // Check first if there is an actual ongoing transaction and show it
        // If there are no transactions then check if there are any completed or
        // pending transactions within the last hour
        val cachedSession = sessions.toOngoingSession() ?:
                sessions
                    .filter { checkSessionWithinTimeRange(it, 60) }
                    .sortedBy { it.endTime }
                    .firstOrNull()

        if (cachedSession != null) {
            showSessionCard(cachedSession)
        } else {
            showNoActiveSessions()
        }
    }

    private fun showLoginRequest() {
        val views = RemoteViews(mContext.packageName, R.layout.session_app_widget).apply {
            // Show only the login prompt
            setViewVisibility(R.id.textView_not_loggedin, View.VISIBLE)
            setViewVisibility(R.id.textView_no_active_session, View.GONE)
            setViewVisibility(R.id.session_card_layout, View.GONE)

            // Update the status text fields
            commonStateSetup(this)

            // Show a message to prompt user to login
            setTextViewText(
                R.id.textView_not_loggedin,
                mContext.getString(R.string.login_required_short)
            )
            // Add an intent which triggers the profile screen
            val intent = Intent(mContext, NewProfileActivity::class.java)
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. With
            // request code 0 and an equal intent, FLAG_UPDATE_CURRENT reuses the existing
            // PendingIntent instead of adding a new one.
            val pending = PendingIntent.getActivity(
                mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.session_widget_root, pending)
        }

        // Instruct the widget manager to update the widget
        widgetManager.updateAppWidget(widgetId, views)
    }

    private fun showNoActiveSessions() {
        val views = RemoteViews(mContext.packageName, R.layout.session_app_widget).apply {
            // Show only the no-active-session message
            setViewVisibility(R.id.textView_not_loggedin, View.GONE)
            setViewVisibility(R.id.textView_no_active_session, View.VISIBLE)
            setViewVisibility(R.id.session_card_layout, View.GONE)

            // Update the status text fields
            commonStateSetup(this)

            // Show a message to prompt user to start a session
            setTextViewText(
                R.id.textView_no_active_session,
                mContext.getString(R.string.widget_no_active_session)
            )
            // Add an intent which triggers the main screen
            val intent = Intent(mContext, MainActivity::class.java)
            val pending = PendingIntent.getActivity(
                mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.session_widget_root, pending)
        }

        // Instruct the widget manager to update the widget
        widgetManager.updateAppWidget(widgetId, views)
    }

    private fun showSessionCard(session: Session) {
        val views = RemoteViews(mContext.packageName, R.layout.session_app_widget).apply {
            // Show only the session card
            setViewVisibility(R.id.textView_not_loggedin, View.GONE)
            setViewVisibility(R.id.textView_no_active_session, View.GONE)
            setViewVisibility(R.id.session_card_layout, View.VISIBLE)

            // Update the status text fields
            commonStateSetup(this)

            // Set up all of the titles explicitly using localization for consistency
            setTextViewText(
                R.id.session_widget_duration_title,
                mContext.getString(R.string.session_card_duration_header)
            )
            setTextViewText(
                R.id.session_widget_cost_title,
                mContext.getString(R.string.session_card_cost_header)
            )
            setTextViewText(
                R.id.session_widget_energy_title,
                mContext.getString(R.string.session_card_energy_header)
            )
            setTextViewText(
                R.id.session_widget_power_title,
                mContext.getString(R.string.session_card_power_header)
            )

            // Update the transaction state field
            val txState = session.status ?: "---"
            // A missing status shows "---"; otherwise the first letter is upper-cased.
            setTextViewText(R.id.session_widget_status, txState.capitalize())

            // Update the network image
            session.networkIconUrl?.let {
                setViewVisibility(R.id.session_widget_net_icon, View.VISIBLE)
                val compName = ComponentName(mContext.packageName, SessionAppWidget::class.java.name)
                // Once the bitmap arrives, the target writes it into these views and pushes them
                // to every widget of this component, not just widgetId.
                val awt = AppWidgetTarget(mContext, R.id.session_widget_net_icon, this, compName)
                val res = Glide.with(mContext).asBitmap().load(it).into(awt)
                if (res == null) {
                    setViewVisibility(R.id.session_widget_net_icon, View.GONE)
                }
            } ?: run {
                // No icon URL means the icon slot is hidden rather than left empty.
                setViewVisibility(R.id.session_widget_net_icon, View.GONE)
            }

            // Update duration field
            val duration = session.duration?.let { dur ->
                DateUtils.formatElapsedTime(dur.toLong())
            } ?: "---"
            setTextViewText(R.id.session_widget_duration, duration)

            // Format the transaction cost if present
            val cost = session.cost?.let {
                mContext.getString(R.string.monetary_value_v2, it.toDecimals(2))
            } ?: "---"
            setTextViewText(R.id.session_widget_cost, cost)

            // Format the total energy as a string
            val energy = session.energy?.let {
                mContext.getString(R.string.energy_value, it)
            } ?: "---"
            setTextViewText(R.id.session_widget_energy, energy)

            // Format the power as a string
            val power = session.power?.let {
                mContext.getString(R.string.power_value, it)
            } ?: "---"
            setTextViewText(R.id.session_widget_power, power)

            // Add an intent which triggers the profile screen
            val intent = Intent(mContext, NewProfileActivity::class.java)
            val pending = PendingIntent.getActivity(
                mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.session_widget_root, pending)
        }

        // Instruct the widget manager to update the widget
        widgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Shared by every final state (login, no session, session card): it hides the loader and wires
     * the refresh button. Only showLoading skips it, so the loader stays until one of these states
     * replaces it.
     */
    private fun commonStateSetup(views: RemoteViews) {
        views.apply {
            // Hide the progress bar
            setViewVisibility(R.id.session_widget_progressbar, View.GONE)

            // Update the title field
            setTextViewText(R.id.session_widget_title, mContext.getString(R.string.widget_session_status))

            // Add the same refresh intent for all valid states
            val refreshIntent = Intent(mContext, SessionAppWidget::class.java)
            // This action is what onReceive matches on to turn a refresh tap into an update.
            refreshIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val refreshPending = PendingIntent.getBroadcast(
                mContext, 0, refreshIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.session_widget_refresh, refreshPending)
        }
    }

    private fun checkSessionWithinTimeRange(session: Session, requiredRangeInMinutes: Int): Boolean {
        val txEndTime = session.endTime?.toDate()
        val currentTime = Calendar.getInstance().time
        // Sessions without an end time never count as recent.
        return if (txEndTime != null) {
            val diff = currentTime.time - txEndTime.time
            // The difference is in milliseconds and integer division truncates. A session that
            // ended 60 min 59 s ago gives 3659000 / 1000 / 60 = 60, so it is kept; one that ended
            // 61 min ago gives 61 and is dropped. An end time in the future gives a negative
            // difference and is kept.
            diff / 1000 / 60 <= requiredRangeInMinutes
        } else {
            false
        }
    }
}
