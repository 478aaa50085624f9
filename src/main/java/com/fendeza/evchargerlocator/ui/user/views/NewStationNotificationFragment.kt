/*
 * Displays a static new-station notification screen whose only behaviour is the toolbar's back
 * arrow; newInstance takes no arguments and passes none to the fragment.
 */
package com.fendeza.evchargerlocator.ui.user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendeza.evchargerlocator.databinding.FragmentNewStationNotificationBinding
import com.fendeza.evchargerlocator.view.BaseFragment

class NewStationNotificationFragment : BaseFragment() {

    private lateinit var binding: FragmentNewStationNotificationBinding

    companion object {
        fun newInstance(): NewStationNotificationFragment {
            return NewStationNotificationFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewStationNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tap goes through the activity's back dispatcher, so any registered back callbacks
        // run before the default pop or finish.
        binding.toolbarNewNotification.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
