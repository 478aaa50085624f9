/*
 * Shows a single page made of an image, a title and a description, all given as Android resource
 * ids. newInstance stores the three ids in the arguments bundle under param1 to param3, and
 * onCreate copies them into fields. onViewCreated, which runs after both onCreate and
 * onCreateView, then writes them into the inflated binding.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendeza.evchargerlocator.databinding.FragmentCommunityImageBinding

/**
 * A simple [Fragment] subclass.
 * Use the [CommunityImageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CommunityImageFragment : Fragment() {
    private lateinit var binding: FragmentCommunityImageBinding
    /**
     * Each id stays null only when the fragment has no arguments bundle; Bundle.getInt yields 0
     * for an absent key, so with a bundle all three get a value.
     */
    private var image: Int? = null
    private var title: Int? = null
    private var desc: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            image = it.getInt("param1")
            title = it.getInt("param2")
            desc = it.getInt("param3")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommunityImageBinding.inflate(layoutInflater)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        image?.let {
            // Any exception from setting the drawable is swallowed, so the image view stays
            // unchanged while title and description are still bound.
            try {
                binding.pageImage.setImageResource(it)
            } catch (e: Exception) {
                // The image resource could not be set; the page is shown without it.
            }
        }

        title?.let {
            binding.pageTitle.text = requireContext().getString(it)
        }

        desc?.let {
            binding.pageDesc.text = requireContext().getString(it)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(imageDrawable: Int, title: Int, desc: Int) =
            CommunityImageFragment().apply {
                // The values go in the arguments bundle rather than the constructor because the
                // system recreates fragments through a no-argument constructor and restores their
                // arguments, which onCreate then reads again.
                arguments = Bundle().apply {
                    putInt("param1", imageDrawable)
                    putInt("param2", title)
                    putInt("param3", desc)
                }
            }
    }
}
