/*
 * Shows this progress bar while an internal counter is above zero and hides it (GONE) at zero.
 * Callers pair increment and decrement, and a lifecycle-bound observer of the counter sets the
 * visibility.
 */
package com.fendeza.evchargerlocator.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class IncrementalProgressBar : ProgressBar {

    private val count = MutableLiveData(0)

    /**
     * The context must be a LifecycleOwner or the cast throws, and the observer only gets updates
     * while that owner is active.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val lifecycleOwner = context as LifecycleOwner
        count.observe(lifecycleOwner, {
            Log.d("devlog", "Incremental progress bar: $it")
            if (it < 1)
                visibility = View.GONE
            else
                visibility = View.VISIBLE
        })
    }

    fun increment() {
        count.value = count.value?.plus(1)
    }

    fun decrement() {
        // A decrement at zero is ignored, so the count never goes negative.
        if (count.value!! > 0)
            count.value = count.value!!.minus(1)
    }
}
