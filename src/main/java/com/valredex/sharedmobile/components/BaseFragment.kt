/*
 * Base fragment that logs its attach, start, view-creation, resume, pause and detach steps with
 * the runtime subclass name, sending each message to Logcat and Analytics through the shared log
 * function.
 */
package com.valredex.sharedmobile.components

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.valredex.foundation.services.Analytics
import kotlinx.coroutines.Job

open class BaseFragment : Fragment() {
    /**
     * TAGS
     */
    val TAG: String
        get() = javaClass.simpleName

    /**
     * CYCLE
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logged before the super call, unlike the other hooks, which all log after theirs.
        log("marlow", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        log("marlow", "onResume")
    }

    override fun onPause() {
        super.onPause()
        log("marlow", "onPause")
    }

    override fun onStart() {
        super.onStart()
        log("marlow", "onStart")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        log("marlow", "onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        log("marlow", "onDetach")
    }

    /**
     * LOG
     */
    fun log(tag: String, message: String): Job? {
        // Returns null and writes nothing, not even to Logcat, while no context is attached;
        // otherwise returns the logging Job.
        return context?.let { ctx ->
            Log.d(tag, "$TAG : $message")
            // Each call constructs a fresh Analytics with the fragment's context and runtime
            // class, and the value of logMessage becomes the returned Job.
            Analytics(ctx, this::class.java, "Base Fragment").logMessage("$TAG : $message")
        }
    }
}
