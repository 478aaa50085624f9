/*
 * Handles a broadcast from a notification action that carries a station id, a score and a
 * notification id. When the id is 101 it dismisses that notification, and when the station id and
 * score are also non-zero it posts a default comment for the station. The comment text comes from
 * the score, and the user id and session token are fetched for the request. The repository call
 * runs on the IO dispatcher, and its result is handled back on the main thread.
 */
package com.fendeza.evchargerlocator.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.CommentRequestAdd
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.repositories.CommentRepository
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.getNotificationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartSessionNotificationActionReceiver(
        private val commentRepository: CommentRepository = CommentRepository(),
        private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
        private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase()
) : BroadcastReceiver() {

    /**
     * Stays null unless the broadcast came from a user click; addStationComment reads it later, so
     * a null value only skips the success event.
     */
    var eventAnalytics: EventAnalytics? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val isUserClick = intent?.getBooleanExtra("isFromNotification", false) ?: false
        // Missing extras fall back to 0, which the check below treats as having no data.
        val stationId = intent?.getLongExtra("stationId", 0) ?: 0L
        val commentScore = intent?.getIntExtra("commentScore", 0) ?: 0
        val notificationId = intent?.getIntExtra("notificationId", 0) ?: 0

        // Only notification 101 is cancelled; any other id leaves the notification showing and
        // posts nothing.
        if(notificationId == 101) {
            context?.getNotificationManager()?.cancel(notificationId)
        }

        // All three conditions must hold; for example, stationId 42 with the CommentType.Positive
        // score and id 101 posts a comment, while a score of 0 only dismisses the notification.
        if(stationId != 0L && commentScore != 0 && notificationId == 101) {
            context?.let { addStationComment(it, commentScore, stationId) }
            if(isUserClick && context != null) {
                eventAnalytics = EventAnalytics(context,this.javaClass, "Start Session Notification Action Receiver")
                eventAnalytics?.logStartSessionNotificationClicked()
            }
        }
    }

    /**
     * Builds the request on the main dispatcher, switches to IO for the token fetch and network
     * call, then returns to main so the Toast can be shown.
     */
    private fun addStationComment(context: Context, score: Int, currentStationId: Long) = CoroutineScope(Dispatchers.Main).launch {
        val comment = getDefaultComment(context, score)
        val newComment = CommentRequestAdd(
            stationId = currentStationId.toInt(),
            comment = comment,
            score = score,
            username = "",
            userId = getUserUseCase.fetch()?.id ?: ""
        )

        val result = withContext(Dispatchers.IO) {
            val sessionToken = getSessionTokenUseCase.fetch()
            // A missing token is sent as an empty string rather than skipping the call.
            commentRepository.addStationComment(sessionToken ?: "", newComment)
        }

        if (result.isSuccess) {
            eventAnalytics?.logCommentSubmissionSuccessFromNotification()
        }

        // Any failure shows the same generic message; the success and failure checks are
        // independent, and a Result is only ever one of them.
        if (result.exceptionOrNull() != null) {
            Toast.makeText(
                    context,
                    R.string.error_try_again_later,
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun getDefaultComment(context: Context, commentScore: Int): String {
        // Scores other than the positive and negative values give empty comment text, which is
        // still posted.
        return when (commentScore) {
            CommentType.Positive.score -> context.getString(R.string.comment_review_like_msg)
            CommentType.Negative.score -> context.getString(R.string.comment_review_dislike_msg)
            else -> ""
        }
    }
}
