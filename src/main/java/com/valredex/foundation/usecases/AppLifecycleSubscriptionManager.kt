package com.valredex.foundation.usecases

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Use this with ProcessLifecycleOwner to notify a collection of [BehaviorTracker] classes
 * of the various app lifecycle events. The lifecycle observer is internally implemented,
 * and the [subscribe] method should be called from within your Application class.
 */
class AppLifecycleSubscriptionManager {

    // Private vars
    private val behaviorTrackers = mutableListOf<BehaviorTracker>()

    // Observer
    private inner class AppLifecycleObserver : DefaultLifecycleObserver {
        // The process lifecycle dispatches onCreate once per process, so onAppLaunch fires once
        // per launch.
        override fun onCreate(owner: LifecycleOwner) {
            // Trackers are notified in the order they were added.
            behaviorTrackers.forEach { tracker ->
                tracker.onAppLaunch()
            }
            super.onCreate(owner)
        }

        // onStart fires when the app comes to the foreground. Only start and stop are forwarded;
        // resume and pause are not.
        override fun onStart(owner: LifecycleOwner) {
            behaviorTrackers.forEach { tracker ->
                tracker.onAppResumed()
            }
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        // The process lifecycle dispatches onStop with a delay after the last activity stops, so a
        // configuration change does not count as a pause.
        override fun onStop(owner: LifecycleOwner) {
            behaviorTrackers.forEach { tracker ->
                tracker.onAppPaused()
            }
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            behaviorTrackers.forEach { tracker ->
                tracker.onAppDestroyed()
            }
            super.onDestroy(owner)
        }
    }

    /**
     * Adds a tracker that you'd like to hear behavioral updates from
     */
    fun addTracker(tracker: BehaviorTracker) {
        // Duplicates are allowed. A tracker added twice receives every event twice.
        behaviorTrackers.add(tracker)
    }

    /**
     * Removes a `BehaviorTracker` from the collection of objects notified of app Behavior events.
     */
    fun removeTracker(tracker: BehaviorTracker) {
        // Removes only the first matching entry.
        behaviorTrackers.remove(tracker)
    }

    /**
     * Invokes [callback] with every registered [BehaviorTracker] whose class is exactly [tracker].
     */
    fun getTracker(tracker: Class<out BehaviorTracker>, callback: (BehaviorTracker) -> Unit) {
        for (t in behaviorTrackers) {
            // The class must match exactly; subclasses of tracker are skipped. The callback may
            // run zero, one or several times.
            if (t::class.java == tracker) {
                callback.invoke(t)
            }
        }
    }

    /**
     * Attaches the lifecycle listener to the app lifecycle
     */
    fun subscribe() {
        // Each call attaches a new observer, so calling this twice doubles every event.
        // addObserver must run on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }
}
