/*
 * Lazily reads a Comment from the fragment arguments under the delegated property's name. Gives
 * null when the arguments or the entry are missing.
 */
package com.fendeza.evchargerlocator.ui.comment

import androidx.fragment.app.Fragment
import com.valredex.foundation.models.Comment
import com.valredex.foundation.utils.LazyProvider
import kotlin.reflect.KProperty

class CommentArgumentProvider : LazyProvider<Fragment, Comment?> {

    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Comment?> {
        return lazy { thisRef.arguments?.get(prop.name) as Comment? }
    }
}
