/*
 * Fetches a Play in-app review flow and shows it over the given activity, reporting the outcome
 * through an optional callback. requestPrompt's main-thread coroutine awaits the review info, then
 * launches the flow, and errors from either step are logged with Timber and passed on as failures.
 */
package com.fendeza.evchargerlocator.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class ReviewManager {
    fun requestPrompt(activity: Activity, onResult: ((Result<Unit>) -> Unit)? = null): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val manager = ReviewManagerFactory.create(activity);
            val reviewInfo = try {
                // A null review info ends the coroutine without invoking onResult.
                manager.requestReviewFlow().await() ?: return@launch
            } catch (e: Exception) {
                onResult?.invoke(Result.failure(e));
                Timber.e(e, "DEBUG: Unable to fetch ReviewInfo");
                return@launch
            }
            manager.launchReviewFlow(activity, reviewInfo).addOnSuccessListener {
                onResult?.invoke(Result.success(Unit));
            }.addOnFailureListener { e ->
                onResult?.invoke(Result.failure(e));
                Timber.e(e, "DEBUG: Unable to launch prompt")
            }
        }
    }
}
