/*
 * Wraps each observer so that only values passed through setValue are delivered, and at most once.
 * setValue raises the pending flag and the first wrapped observer to run clears it, so later
 * observers or re-subscriptions see nothing.
 */
package com.fendeza.evchargerlocator.authentication.models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SafeMutableLiveData<T>: MutableLiveData<T>(){

    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false) && t != null) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    fun call() {
        value = null
    }
}
