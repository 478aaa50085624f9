/*
 * Base activity that logs its create, resume, pause and destroy steps, writing each message to
 * Logcat and to Analytics, prefixed with the runtime subclass name.
 */
package com.valredex.sharedmobile.components

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.valredex.foundation.services.Analytics

open class BaseActivity : AppCompatActivity() {
    /**
     * TAGS
     */
    val TAG: String
        get() = javaClass.simpleName

    /**
     * SNACK BAR
     */
    private var mSnackbar: Snackbar? = null

    /**
     * CYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("marlow", "onCreate")
    }

    override fun onResume() {
        super.onResume()
        log("marlow", "onResume")
    }

    override fun onPause() {
        super.onPause()
        log("marlow", "onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        log("marlow", "onDestroy")
    }

    /**
     * LOG
     */
    fun log(tag: String, message: String) {
        Log.d(tag, "$TAG : $message")
        // A new Analytics object is built on every call, given this activity as context and its
        // runtime class, so each lifecycle step constructs one.
        Analytics(this, this::class.java, "Base Activity").logMessage("$TAG : $message")
    }
}
