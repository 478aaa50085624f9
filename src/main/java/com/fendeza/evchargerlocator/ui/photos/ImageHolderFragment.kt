/*
 * Shows one image in a fragment, loaded from a URL, from a drawable resource, or as a fallback
 * error drawable when neither is given. The factory methods store the source in the arguments
 * bundle, onCreate reads it back, and onViewCreated uses the first source present and sets an
 * optional click on the whole view. The click listener goes through the constructor, not the
 * bundle, so a fragment rebuilt by the system through the no-arg constructor has none.
 */
package com.fendeza.evchargerlocator.ui.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentImageHolderBinding
import com.valredex.foundation.utils.StationUtils
import com.valredex.foundation.utils.hide

class ImageHolderFragment(
    private val clickListener: (() -> Unit)? = null
) : Fragment() {

    private var url: String? = null
    private var resourceId: Int? = null
    private lateinit var binding: FragmentImageHolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(ARG_URL)
            // Bundle.getInt returns 0 when the key is absent, so a URL-only instance leaves
            // resourceId null. Any id of 0 or below does the same.
            resourceId = it.getInt(ARG_RESOURCE_ID).let { integer: Int ->
                if (integer > 0) integer else null
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageHolderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A URL wins over a resource id. The loader is handed the progress bar, while the other
        // two branches hide it directly.
        if (url != null) {
            StationUtils.loadImageFromUrl(
                requireContext(),
                binding.progressbar,
                url!!,
                binding.imageView
            )
        } else if (resourceId != null) {
            binding.imageView
                .setImageResource(resourceId!!)
            binding.progressbar.hide()
        } else {
            binding.progressbar.hide()
            binding.imageView
                .setImageResource(R.drawable.chargehub_error)
        }
        // The root only becomes clickable when a listener was given.
        clickListener?.let {
            binding.root.setOnClickListener {
                clickListener()
            }
        }
    }

    companion object {
        private const val ARG_URL = "param_url"
        private const val ARG_RESOURCE_ID = "param_resource_id"

        @JvmStatic
        fun newInstanceWithUrl(
                url: String,
                onClickListener: (() -> Unit)? = null
        ) =
                ImageHolderFragment(onClickListener).apply {
                    // Only the url goes into the arguments, so resourceId stays null for this
                    // instance.
                    arguments = Bundle().apply {
                        putString(ARG_URL, url)
                    }
                }

        @JvmStatic
        fun newInstanceWithResource(
                resourceId: Int,
                onClickListener: (() -> Unit)? = null
        ) =
            ImageHolderFragment(onClickListener).apply {
                // An id of 0 or below is dropped in onCreate, and the error drawable is shown
                // instead.
                arguments = Bundle().apply {
                    putInt(ARG_RESOURCE_ID, resourceId)
                }
            }
    }
}
