/*
 * Base activity that writes a debug log line and an analytics message at onCreate, onResume,
 * onPause and onDestroy. Each message starts with the runtime subclass's simple name through TAG,
 * so subclasses get this lifecycle logging just by extending it.
 */
package com.fendeza.evchargerlocator.ui.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.valredex.foundation.services.Analytics

open class BaseActivity : AppCompatActivity() {

    private var mSnackbar: Snackbar? = null

    val TAG: String
        get() = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("jdoe", "onCreate")
    }

    override fun onResume() {
        super.onResume()
        log("jdoe", "onResume")
    }

    override fun onPause() {
        super.onPause()
        log("jdoe", "onPause")

    }

    override fun onDestroy() {
        super.onDestroy()
        log("jdoe", "onDestroy")
    }

     /**
      * Sends the same text to Logcat under the given tag and to a new Analytics instance built on
      * each call.
      */
     fun log(tag: String, message: String) {
        Log.d(tag, "$TAG : $message")
        Analytics(this, this::class.java, "Base Activity").logMessage("$TAG : $message")
    }


}
