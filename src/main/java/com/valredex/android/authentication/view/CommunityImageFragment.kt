package com.valredex.android.authentication.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valredex.android.authentication.databinding.FragmentCommunityImageBinding
import kotlin.jvm.JvmStatic

// Argument keys for the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_PARAM3 = "param3"

/**
 * A simple [Fragment] subclass.
 * Use the [CommunityImageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CommunityImageFragment : Fragment() {
    /**
     * These stay null only when no arguments bundle is set. A missing key in a present bundle
     * reads as 0, not null.
     */
    private var image: Int? = null
    private var title: Int? = null
    private var desc: Int? = null

    private lateinit var binding: FragmentCommunityImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            image = it.getInt(ARG_PARAM1)
            title = it.getInt(ARG_PARAM2)
            desc = it.getInt(ARG_PARAM3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a container. The returned root is attached by the fragment manager.
        binding = FragmentCommunityImageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Image Drawable resource
        image?.let { try { binding.pageImage.setImageResource(it) } catch (e: Exception) { } }

        // Title
        title?.let {  binding.pageTitle.text = requireContext().getString(it) }

        // Desc
        desc?.let { binding.pageDesc.text = requireContext().getString(it) }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param imageDrawable Drawable resource of the page image.
         * @param title String resource of the page title.
         * @param desc String resource of the page description.
         * @return A new instance of fragment CommunityImageFragment.
         */
        @JvmStatic
        fun newInstance(imageDrawable: Int, title: Int, desc: Int) =
            CommunityImageFragment().apply {
                // Stored in arguments rather than fields so the values come back through onCreate
                // after the fragment is recreated.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, imageDrawable)
                    putInt(ARG_PARAM2, title)
                    putInt(ARG_PARAM3, desc)
                }
            }
    }
}
