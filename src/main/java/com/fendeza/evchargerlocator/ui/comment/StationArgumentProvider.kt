/*
 * Lazily reads a required Station from the fragment arguments under the delegated property's name.
 * The non-null cast throws if the entry is missing.
 */
package com.fendeza.evchargerlocator.ui.comment

import androidx.fragment.app.Fragment
import com.valredex.foundation.models.Station
import com.valredex.foundation.utils.LazyProvider
import kotlin.reflect.KProperty

class StationArgumentProvider : LazyProvider<Fragment, Station> {

    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Station> {
        return lazy { thisRef.arguments?.get(prop.name) as Station }
    }
}
