package com.fendeza.evchargerlocator.authentication.view

import androidx.lifecycle.Observer

// Wraps a plain function so it can be handed to LiveData.observe.
private fun <T> WelcomeFragmentObserver(function: (T) -> Unit): Observer<T> = Observer(function)
