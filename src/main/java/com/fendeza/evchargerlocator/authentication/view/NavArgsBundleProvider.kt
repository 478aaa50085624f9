/*
 * Exposes a fragment's arguments as a function returning a Bundle, read fresh at each invocation.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val bundle = fragment.arguments
        if (bundle != null) {
            return bundle
        }
        // Missing arguments throw instead of yielding an empty Bundle.
        throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
