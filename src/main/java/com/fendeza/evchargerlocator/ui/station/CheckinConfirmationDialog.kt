/*
 * A dialog that shows the check-in confirmation layout and closes itself three seconds after each
 * show, or sooner when its close button is tapped. show() starts a new Timer whose task runs
 * dismissTask, and that task calls dismiss(). dismiss() cancels both the task and the timer, so
 * closing by hand also stops the pending automatic close.
 */
package com.fendeza.evchargerlocator.ui.station

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.fendeza.evchargerlocator.databinding.DialogCheckinConfirmationBinding
import java.util.Timer
import java.util.TimerTask

class CheckinConfirmationDialog(context: Context) : Dialog(context) {

    /**
     * Written by show() and read by dismiss(), which can also run on the timer's thread.
     */
    @Volatile
    private var timer: Timer? = null

    private val dismissTask = object : TimerTask() {
        override fun run() {
            this@CheckinConfirmationDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogCheckinConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // A fresh task each time, so showing again after a cancel does not fail
        timer?.cancel()
        val newTimer = Timer()
        timer = newTimer
        // Wraps dismissTask in a new task each time and fires it 3000 ms after show().
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                dismissTask.run()
            }
        }, 3000)
    }

    override fun dismiss() {
        super.dismiss()
        dismissTask.cancel()
        timer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Makes the window background transparent, so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
