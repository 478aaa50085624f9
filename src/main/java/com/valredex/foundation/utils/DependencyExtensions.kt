/*
 * Fetches a typed `ViewModel` through a given factory, scoped to an Activity or a Fragment. The
 * same owner and class return the same retained instance.
 */
package com.valredex.foundation.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> FragmentActivity.injectViewModel(factory: ViewModelProvider.Factory) =
    ViewModelProvider(this, factory).get(T::class.java)

inline fun <reified T : ViewModel> Fragment.injectViewModel(factory: ViewModelProvider.Factory) =
    ViewModelProvider(this, factory).get(T::class.java)
