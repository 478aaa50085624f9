/*
 * Watches a coroutine `Job` with an Android `CountDownTimer` and cancels the job if it has not
 * completed when the timer runs out. The timer checks the job once per second. It stops early once
 * the job completes.
 */
package com.valredex.foundation.utils

import android.os.CountDownTimer
import android.util.Log

import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Job

fun Job.setTimeout(millis: Long, onTimeout: (TimeoutException) -> Unit) {
    // With millis 5000, ticks arrive about every second, and `onFinish` runs at five seconds
    // unless a tick already stopped the timer.
    val countdown = object : CountDownTimer(millis, 1000) {
        val job = this@setTimeout
        override fun onFinish() {
            if (job.isCompleted) {
                Log.d("alex", "Job completed successfully, stopping timeout timer.")
                return
            }
            Log.d("alex", "The job has reached ${(millis / 1000)} seconds, and has not completed. Cancelling the job now.")
            // The job is cancelled before the callback runs, so `onTimeout` sees an
            // already-cancelled job.
            job.cancel()
            onTimeout(TimeoutException("The job has reach it's max allowed time."))
        }

        override fun onTick(millisUntilFinished: Long) {
            if (job.isCompleted) {
                Log.d("alex", "Job completed successfully, stopping timeout timer.")
                cancel()
            } else {
                Log.d("alex", "Job is still running. ${(millisUntilFinished / 1000)} seconds left.")
            }
        }
    }
    countdown.start()
}
