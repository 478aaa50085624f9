/*
 * Base dialog that docks to the bottom of the screen at full width, with a slide-up window
 * animation and a transparent background, and closes when dragged down. Subclasses supply the
 * content, and the window setup runs again on every onStart.
 */
package com.fendeza.evchargerlocator.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import com.fendeza.evchargerlocator.R

abstract class SlideUpDialog(context: Context) : Dialog(ContextThemeWrapper(context, R.style.SlideUpDialogWindowAnimations)) {

        /**
         * Holds the y of the latest press, relative to the decor view. Drag distance is measured
         * from here, not from the previous move.
         */
        private var prevTouchY = 0f

        private val minMoveToDismiss = 150

        override fun onStart() {
            super.onStart()

            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.run { attributes = attributes?.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.WRAP_CONTENT } }
            window?.setWindowAnimations(R.style.SlideUpDialogWindowAnimations)
            window?.decorView?.run {
                // Dismiss when the dialog is dragged down far enough
                setOnTouchListener { _, event ->
                    when(event.action) {
                        MotionEvent.ACTION_DOWN -> prevTouchY = event.y
                        // Dismisses once the pointer is more than 150 px below the press point: a
                        // press at 200 and a move to 360 gives 160. The listener returns false, so
                        // the decor view still handles the event itself.
                        MotionEvent.ACTION_MOVE -> if (event.y - prevTouchY > minMoveToDismiss) dismiss()
                        else -> super.onTouchEvent(event)
                    }
                    false
                }
            }
        }
    }
