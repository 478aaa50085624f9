/*
 * Shows a set of photos as swipeable pages, one child fragment per photo, and passes each tap back
 * to the creator with the page index. The photos and tap callback arrive through the secondary
 * constructor. After onCreateView inflates the binding, onViewCreated attaches the adapter only
 * when photos exist. The inner adapter reads the outer fragment's photos list and callback.
 */
package com.fendeza.evchargerlocator.ui.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fendeza.evchargerlocator.databinding.FragmentSimplePhotoGalleryBinding
import com.valredex.foundation.models.Photo

/**
 * The no-argument constructor is what Android uses when it recreates the fragment, leaving photos
 * empty and the callback null, so no pages appear.
 */
class SimplePhotoGalleryFragment() : Fragment() {

    constructor(photos: List<Photo>, onClickListener: ((Int) -> Unit)?) : this() {
        this.photos = photos
        this.onClickListener = onClickListener
    }

    private lateinit var binding: FragmentSimplePhotoGalleryBinding

    private var photos: List<Photo> = listOf()
    private var onClickListener: ((Int) -> Unit)? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSimplePhotoGalleryBinding.inflate(layoutInflater)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (photos.isNotEmpty()) {
            setupViewpager()
        }
    }


    private fun setupViewpager() {
        binding.viewpager.adapter = PhotosAdapter()
    }


    private inner class PhotosAdapter : FragmentStateAdapter(this@SimplePhotoGalleryFragment) {

        override fun getItemCount(): Int {
            return photos.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each page's callback captures its own position, so tapping the third photo invokes
            // the listener with 2.
            return ImageHolderFragment.newInstanceWithUrl(photos[position].imageUrl) {
                onClickListener?.invoke(position)
            }
        }
    }
}
