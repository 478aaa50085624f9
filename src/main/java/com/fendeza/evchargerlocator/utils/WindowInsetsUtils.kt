package com.fendeza.evchargerlocator.utils

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads the view by the system bars and the display cutout, so content drawn edge to edge stays
 * clear of them. The view's own padding is kept and the insets are added to it.
 */
fun View.applyWindowInsets() {
    val start = paddingLeft
    val top = paddingTop
    val end = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        view.updatePadding(start + insets.left, top + insets.top, end + insets.right, bottom + insets.bottom)
        WindowInsetsCompat.CONSUMED
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Activity form of [View.applyWindowInsets] for the activity's root view.
 */
fun Activity.applyWindowInsets(root: View) = root.applyWindowInsets()
