/*
 * Tracks a user's session and publishes it through LiveData for the UI. subscribe fetches the user
 * and recent sessions. If one is ongoing, it opens a socket to a room for that session, and socket
 * events then replace the session value. Otherwise it shows the most recent finished session, but
 * only if it ended within the last few hours. Each update restarts a countdown that flags the feed
 * as lagging if it goes quiet. unsubscribe and onCleared remove the socket listeners and stop the
 * pending work.
 */
package com.valredex.foundation.misc

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valredex.foundation.models.Session
import com.valredex.foundation.networking.Server
import com.valredex.foundation.usecases.passport.GetRecentSessionsUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.ternary
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toLastSession
import com.valredex.foundation.utils.toOngoingSession
import io.socket.client.IO
import io.socket.client.Socket
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SessionSocketViewModel(
    private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    private val getRecentSessionsUseCase: GetRecentSessionsUseCase = GetRecentSessionsUseCase()
) : ViewModel() {
    companion object {
        /**
         * After 15 seconds without an update, isLagging becomes true.
         */
        private const val MILLIS_TO_SESSION_LAGGING = 15 * 1000L
        private const val EVENT_SESSION_COMPLETED = "charging-done"
        private const val EVENT_SESSION_IN_PROGRESS = "charging-in-progress"
        /**
         * A session that ended less than 180 minutes (three hours) ago is still shown.
         */
        private const val MINUTES_TO_SHOW_LAST_SESSION = 180
    }

    private var socket: Socket? = null
    /**
     * subscribe launches in its own scope rather than viewModelScope, so this reference is what
     * lets onCleared cancel it.
     */
    private var job: Job? = null

    private val _session: MutableLiveData<Session> = MutableLiveData()
    private val _isActive: MutableLiveData<Boolean> = MutableLiveData()
    private val _isLagging: MutableLiveData<Boolean> = MutableLiveData()
    private val _sessionError: MutableLiveData<Exception> = MutableLiveData()

    private var lagTimer: CountDownTimer? = null

    val session: LiveData<Session>
        get() = _session
    val isActive: LiveData<Boolean>
        get() = _isActive
    val isLagging: LiveData<Boolean>
        get() = _isLagging
    val sessionError: LiveData<Exception>
        get() = _sessionError

    /**
     * A missing user or token only sets isActive to false, with no error. A failed fetch also
     * posts to sessionError. The returned job is also stored in job.
     */
    fun subscribe(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val user = getUserUseCase.fetch() ?: kotlin.run {
                _isActive.value = false
                return@launch
            }

            val token = user.sessionToken ?: kotlin.run {
                _isActive.value = false
                return@launch
            }

            // Only the fetch runs on IO. The results are handled back on Main because
            // LiveData.value must be set on the main thread.
            val recentSessions = withContext(Dispatchers.IO) {
                getRecentSessionsUseCase.fetch(token)
            }

            recentSessions.onSuccess {
                val ongoingSession = it.toOngoingSession()

                ongoingSession?.let { session ->
                    connectSocket(user.id, session.sessionId)
                    _isActive.value = session.isActive
                    _session.value = session
                    resetLagTimer()
                } ?: run {
                    _isActive.value = false
                    // With no ongoing session, the recent list falls back to the last session
                    // check.
                    getLastSessionDetails(it)
                }
            }

            recentSessions.onFailure {
                _isActive.value = false
                _sessionError.value = Exception(it)
            }
        }.also { job = it }
    }

    /**
     * Cancels any earlier timer, so only one countdown runs at a time. It must be called on the
     * main thread because it sets LiveData.value directly, and onFinish also sets it.
     */
    private fun resetLagTimer() {
        _isLagging.value = false
        lagTimer?.cancel()
        lagTimer = object: CountDownTimer(MILLIS_TO_SESSION_LAGGING, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                _isLagging.value = true
            }
        }
        lagTimer?.start()
    }

    private fun connectSocket(userId: String, sessionId: Int) {
        Timber.d("Attempting to connect to socket")
        val options = IO.Options().apply {
            transports = arrayOf("websocket")
            // userId and sessionId are joined with no separator, so user "42" with session 7 gives
            // room "427".
            query = "room=$userId$sessionId"
            forceNew = true
            // Reconnection is off, so a dropped connection is not retried. With no more updates
            // resetting the timer, isLagging turns true after 15 seconds.
            reconnection = false
        }
        // Picks the pre-production host when the flag is true, otherwise production
        socket = IO.socket(Server.local(false.ternary("https://preprod.sockets.example/", "https://sockets.example/")), options)
        socket?.on(EVENT_SESSION_IN_PROGRESS) {
            // Socket callbacks can arrive off the main thread, so this switches to Main before
            // touching LiveData. The first argument is the JSON payload that is parsed into a
            // Session.
            viewModelScope.launch(Dispatchers.Main) {
                Timber.d("Got a session update. Notifying live data.")
                val string = it[0].toString()
                val session = Gson().fromJson(string, Session::class.java)
                _session.value = session
                resetLagTimer()
            }
        }
        socket?.on(EVENT_SESSION_COMPLETED) {
            viewModelScope.launch(Dispatchers.Main) {
                Timber.d("Session completed")
                _isActive.value = false
                // Stops the timer so isLagging is not raised after the session has ended.
                lagTimer?.cancel()
            }
        }
        socket?.on(Socket.EVENT_CONNECT) {
            Timber.d("Connected to socket successfully")
        }
        socket?.on(Socket.EVENT_CONNECT_ERROR) {
            viewModelScope.launch(Dispatchers.Main) {
                Timber.d("Error connecting to socket... ${it[0]}")
                // The first argument may not be an Exception, so a generic error is posted
                // instead.
                val error = it[0] as? Exception
                if (error != null) {
                    _sessionError.value = error
                } else {
                    _sessionError.value = Exception("Socket connection error.")
                }
            }
        }
        socket?.connect()
    }

    /**
     * The socket reference is kept after this, and calling it before any connection does nothing.
     */
    fun unsubscribe() {
        socket?.disconnect()
        socket?.off(EVENT_SESSION_IN_PROGRESS)
        socket?.off(EVENT_SESSION_COMPLETED)
        socket?.off(Socket.EVENT_CONNECT)
        socket?.off(Socket.EVENT_CONNECT_ERROR)
    }

    /**
     * If the last session ended 90 minutes ago, it is shown. If it ended 200 minutes ago, or has
     * no end time, session keeps its previous value.
     */
    private fun getLastSessionDetails(recentSessions: List<Session>) {
        val lastSession = recentSessions.toLastSession()

        lastSession?.let {
            val sessionDate = lastSession.endTime?.toDate()
            val currentTime = Calendar.getInstance().time

            sessionDate?.let {
                val difference = currentTime.time - sessionDate.time
                // Integer division drops the remainder, so 179 minutes 59 seconds counts as 179
                // and still passes the check.
                val minutes = difference / (1000 * 60)

                // Only show the last session if it ended recently enough
                if (minutes < MINUTES_TO_SHOW_LAST_SESSION) {
                    _session.value = lastSession
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Also cancels the subscribe coroutine and the timer, which this ViewModel's scope would
        // not otherwise stop.
        unsubscribe()
        job?.cancel()
        lagTimer?.cancel()
    }
}
