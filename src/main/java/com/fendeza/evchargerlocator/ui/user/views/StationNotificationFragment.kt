/*
 * Shows the station notification screen through a view binding that is inflated in onCreateView
 * and used in onViewCreated, so onCreateView must run first. The toolbar's navigation icon goes to
 * the activity's back dispatcher, and the add button replaces this fragment with a
 * NewStationNotificationFragment.
 */
package com.fendeza.evchargerlocator.ui.user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fendeza.evchargerlocator.databinding.FragmentStationNotificationBinding
import com.fendeza.evchargerlocator.view.BaseFragment

class StationNotificationFragment : BaseFragment() {

    var mContainer: ViewGroup? = null
    private lateinit var binding: FragmentStationNotificationBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept for goToCreateNewNotification, which puts the new fragment into this same container
        // by its id; a null container makes that `!!` throw.
        this.mContainer = container
        this.binding = FragmentStationNotificationBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding.toolbarNotification.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        this.binding.buttonAddNotification.setOnClickListener { goToCreateNewNotification() }
    }

    private fun goToCreateNewNotification() {
        val newStatNotFrag = NewStationNotificationFragment.newInstance()
        // addToBackStack lets Back undo the replacement and return here.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(mContainer!!.id, newStatNotFrag)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        @JvmStatic
        fun newInstance(): StationNotificationFragment = StationNotificationFragment()
    }
}
