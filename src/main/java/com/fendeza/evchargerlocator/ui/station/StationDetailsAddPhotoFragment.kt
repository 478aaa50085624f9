/*
 * A fragment that shows an add-photo card. A tap anywhere on it calls the callback given at
 * construction. A notification marker is shown or hidden according to the flag passed alongside
 * that callback.
 */
package com.fendeza.evchargerlocator.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendeza.evchargerlocator.databinding.FragmentStationDetailsAddPhotoBinding
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

/**
 * The no-argument constructor leaves no callback and the flag false. The framework uses it when it
 * recreates the fragment, so after recreation taps do nothing and the marker stays hidden.
 */
class StationDetailsAddPhotoFragment() : Fragment() {

    private var clickListener: (() -> Unit)? = null
    private var showNotification: Boolean = false

    constructor(showNotification: Boolean, onClick: () -> Unit) : this() {
        clickListener = onClick
        this.showNotification = showNotification
    }

    private lateinit var binding: FragmentStationDetailsAddPhotoBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter, and does
        // not attach to the container.
        binding = FragmentStationDetailsAddPhotoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // clickListener is nullable, so a tap is ignored when none was set.
            root.setOnClickListener {
                clickListener?.invoke()
            }

            if (showNotification) {
                addAPictureNotification.show()
            } else {
                addAPictureNotification.hide()
            }
        }
    }
}
