/*
 * Lazily reads a StationReport from the fragment arguments under the delegated property's name.
 * Gives null when the arguments or the entry are absent.
 */
package com.fendeza.evchargerlocator.ui.comment

import androidx.fragment.app.Fragment
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.utils.LazyProvider
import kotlin.reflect.KProperty

class StationReportArgumentProvider : LazyProvider<Fragment, StationReport?> {

    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<StationReport?> {
        return lazy { thisRef.arguments?.get(prop.name) as StationReport? }
    }
}
