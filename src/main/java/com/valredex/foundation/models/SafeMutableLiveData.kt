/*
 * Delivers each set value to at most one observer: setValue raises a shared pending flag, and the
 * first wrapped observer to clear it forwards the value unless it is null.
 */
package com.valredex.foundation.models

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each newly set, non-null value only once.
 */
class SafeMutableLiveData<T> : MutableLiveData<T>() {
    private val mPending: AtomicBoolean = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false) && t != null) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * Sets null, which raises the flag but is never forwarded, so observers receive nothing.
     */
    fun call() {
        value = null
    }
}
