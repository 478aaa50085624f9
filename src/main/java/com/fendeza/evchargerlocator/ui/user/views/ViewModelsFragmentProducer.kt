/*
 * Function object that always returns the fragment it was given when constructed.
 */
package com.fendeza.evchargerlocator.ui.user.views

import androidx.fragment.app.Fragment

private class ViewModelsFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
