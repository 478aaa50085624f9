/*
 * Zero-argument lambda returning the same fragment given at construction on every call.
 */
package com.fendeza.evchargerlocator.ui.map

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ThisFragmentProducer(private val thisViewModels: Fragment) : Lambda<Fragment>(0), Function0<Fragment> { override fun invoke(): Fragment = this.thisViewModels }
