package com.fendeza.evchargerlocator.ui.passport.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.utils.EventAnalytics

class PassportViewModelFactory(
    private val eventAnalytics: EventAnalytics
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The use cases keep their defaults; only the analytics come from the screen.
        return PassportViewModel(eventAnalytics) as T
    }
}
