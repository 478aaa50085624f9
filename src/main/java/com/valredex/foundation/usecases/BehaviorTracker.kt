package com.valredex.foundation.usecases

/**
 * Behavior tracker is a general outline for objects that react to
 * application lifecycle events.
 */
interface BehaviorTracker {
    /**
     * Called when the ProcessLifecycleOwner's onCreate(LifecycleOwner) is called.
     */
    fun onAppLaunch()

    /**
     * Called when the ProcessLifecycleOwner's onStart(LifecycleOwner) is called.
     */
    fun onAppResumed()

    /**
     * Called when the ProcessLifecycleOwner's onStop(LifecycleOwner) is called.
     */
    fun onAppPaused()

    /**
     * Called when the ProcessLifecycleOwner's onDestroy(LifecycleOwner) is called.
     */
    fun onAppDestroyed()

    /**
     * Compiles the result of the tracker's state.
     */
    fun compileResult()
}
