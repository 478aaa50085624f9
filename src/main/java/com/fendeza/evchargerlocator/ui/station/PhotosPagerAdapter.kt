/*
 * A ViewPager2 adapter tied to the station fragment that serves a fixed list of pre-built
 * fragments, one page per entry.
 */
package com.fendeza.evchargerlocator.ui.station

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class PhotosPagerAdapter(
    fragment: StationFragment,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragments.size
    override fun createFragment(position: Int) = fragments[position]
}
