/*
 * Lazily reads a CommentType from the fragment arguments under the delegated property's name.
 * Gives null when the arguments or the entry are missing.
 */
package com.fendeza.evchargerlocator.ui.comment

import androidx.fragment.app.Fragment
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.utils.LazyProvider
import kotlin.reflect.KProperty

class CommentTypeArgumentProvider : LazyProvider<Fragment, CommentType?> {

    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<CommentType?> {
        return lazy { thisRef.arguments?.get(prop.name) as CommentType? }
    }
}
