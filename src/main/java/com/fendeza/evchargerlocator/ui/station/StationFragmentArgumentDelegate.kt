/*
 * Lazily reads a fragment argument keyed by the delegated property's name. On first access it
 * casts thisRef to Fragment and the stored value to String.
 */
package com.fendeza.evchargerlocator.ui.station

import androidx.fragment.app.Fragment
import com.valredex.foundation.utils.LazyProvider
import kotlin.reflect.KProperty

/**
 * Предоставляет делегат загрузки параметров вызова фрагмента
 */
class StationFragmentArgumentDelegate : LazyProvider<Any?, String> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>,
    ) = lazy {
        ((thisRef as Fragment).arguments?.get(prop.name)) as String
    }
}
