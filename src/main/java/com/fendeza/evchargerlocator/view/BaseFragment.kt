/*
 * Traces fragment lifecycle callbacks (attach, start, view created, resume, pause, detach) to
 * Logcat under the "devtrace" tag and to the Analytics service. Every message is prefixed with the
 * runtime subclass's simple name. Subclasses inherit the tracing by extending the class and can
 * call log directly.
 */
package com.fendeza.evchargerlocator.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.valredex.foundation.services.Analytics
import kotlinx.coroutines.Job

open class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("devtrace", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        log("devtrace", "onResume")
    }

    override fun onPause() {
        super.onPause()
        log("devtrace", "onPause")
    }

    override fun onStart() {
        super.onStart()
        log("devtrace", "onStart")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        log("devtrace", "onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        log("devtrace", "onDetach")
    }

    /**
     * Returns null and logs nothing when the fragment has no context; otherwise it returns the
     * result of Analytics.logMessage.
     */
    fun log(tag: String, message: String): Job? {
        return context?.let {
            Log.d(tag, "$TAG : $message")
            val analytics = Analytics(it, javaClass, "Base Fragment")
            analytics.logMessage(
                message = "$TAG : $message"
            )
        }
    }

    /**
     * Uses the runtime class, so each subclass reports its own name rather than BaseFragment.
     */
    val TAG: String
        get() = javaClass.simpleName
}
