/*
 * Shows a station's photos full screen, one per page, with the author's name, how long ago each
 * photo was added, its index and the author's profile picture. onCreate reads the photo list and
 * starting page from the arguments, and onCreateView then builds the pager, jumps to that page and
 * fills the labels for it. Each page change calls updateCurrentPhotoState, which fills the labels
 * and fetches the author profile, ignoring replies for pages no longer shown. The back button, the
 * system back key and the add-photo button all pop the back stack, and the add-photo button also
 * sets a flag in the companion object.
 */
package com.fendeza.evchargerlocator.ui.station

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationPhotoBinding
import com.fendeza.evchargerlocator.view.ZoomOutPageTransformer
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResponseResult
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.misc.Profile
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.services.IUserApi
import com.valredex.foundation.utils.Coroutines
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toTimeAgo
import com.valredex.foundation.utils.toast
import java.util.ArrayList
import java.util.Locale

class StationPhotoFragment : DialogFragment() {

    private var _binding: FragmentStationPhotoBinding? = null
    private val binding get() = _binding
    private lateinit var mGalleryPagerAdapter: GalleryPagerAdapter
    /**
     * Starts as an empty list and is replaced by the "photos" argument in onCreate.
     */
    private var photos: List<Photo>? = ArrayList()
    private var selectedPosition: Int = 0
    private var currentPhotoPosition: Int = 0

    /**
     * Built only on first use, when an author profile is first requested.
     */
    val repository: UserRepository by lazy { UserRepository(provideApi(
        IUserApi::class.java, Server.ChargeHub)) }

    companion object {
        /**
         * Belongs to the class rather than an instance, so it keeps its value after this dialog is
         * popped; nothing here resets it to false.
         */
        var addPhotoClicked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a fullscreen theme without a title bar so the dialog covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        arguments?.let {
            photos = it.getParcelableArrayList<Photo>("photos") as ArrayList<Photo>
            selectedPosition = it.getInt("photoPosition")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStationPhotoBinding.inflate(inflater, container, false)
        val view = binding?.root
        // ViewPager only calls onPageSelected when the item changes, so starting on page 0 would
        // never fire it; the labels for the first page are filled here directly.
        updateCurrentPhotoState(selectedPosition)
        mGalleryPagerAdapter = GalleryPagerAdapter()
        binding?.viewPagerStationPhoto?.adapter = mGalleryPagerAdapter
        binding?.viewPagerStationPhoto?.addOnPageChangeListener(viewPagerPageChangeListener)
        binding?.viewPagerStationPhoto?.setPageTransformer(true,
            ZoomOutPageTransformer()
        )
        // Passing false jumps straight to the page with no scroll animation.
        setCurrentItem(selectedPosition)

        binding?.buttonBack?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding?.addPhotoBtn?.setOnClickListener {
            addPhotoClicked = true
            parentFragmentManager.popBackStack()
        }

        // Passing this ties the callback to the fragment's lifecycle, so it is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            parentFragmentManager.popBackStack()
        }

        if (photos == null) {
            requireActivity().toast(
                R.string.station_details_error_station_photos)
        }

        return view
    }

    private fun setCurrentItem(position: Int) {
        binding?.viewPagerStationPhoto?.setCurrentItem(position, false)
    }

    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {}
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageSelected(position: Int) {
                updateCurrentPhotoState(position)
            }
        }

    @SuppressLint("SetTextI18n")
    private fun updateCurrentPhotoState(position: Int) {
        // Stores the shown page so a late profile reply can be checked against it; for example,
        // selecting the third of five photos stores 2 and shows "3/5".
        currentPhotoPosition = position
        // Set photo author
        binding?.textViewStationPhotoAuthor?.text = (if (Locale.getDefault().language ==
            Locale.FRENCH.language) "par" else "by") + " ${photos?.get(position)?.userAlias}"

        // Set photo date
        binding?.textviewPhotoCreatedAt?.text = (if(Locale.getDefault().language == Locale.FRENCH.language) "Ajouté" else "Added") +
            " ${photos?.get(position)?.createdAt?.toDate()?.toTimeAgo(requireContext())}"

        // Set current photo index
        binding?.currentPhotoIndex?.text = "${position+1}/${photos?.size}"

        // Set picture of author of the image, or clear it when there is no author
        binding?.imageviewUserPicture?.let { imageviewUserPicture ->
            photos?.get(position)?.userId?.let { userId ->
                Coroutines.ioThenMain({
                    // The profile lookup runs in the first lambda and its result is passed to the
                    // second lambda, which updates the view.
                    repository.getUserProfileStats(userId)
                }, {
                    // A response for a photo that is no longer shown is ignored.
                    if (position != currentPhotoPosition) return@ioThenMain
                    // Loads the picture only when the lookup succeeded and the fragment is still
                    // attached; any other outcome clears the old picture so it does not stay on a
                    // new page.
                    if (it is ResultWrapperV2.Success && !isRemoving && context != null) {
                        val profileData = it.value as ResponseResult<Profile>
                        Glide.with(requireContext())
                            .load(profileData.data.profilePicture)
                            .circleCrop()
                            .into(imageviewUserPicture)
                    } else imageviewUserPicture.setImageDrawable(null)
                })
            } ?: imageviewUserPicture.setImageDrawable(null)
        }
    }

    /**
     * Creates pages on demand from photos; the page count is 0 while photos is null.
     */
    inner class GalleryPagerAdapter : PagerAdapter() {
        private var scale = 1f
        private var oldX = 1f
        private var oldY = 1f

        override fun getCount(): Int {
            return photos?.size ?: 0
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so a page matches only its
            // own view.
            return view === obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Inflates one page and loads the same image URL into both its foreground and background
         * views.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val image = inflater.inflate(R.layout.pager_photo_fullscreen, container, false)
            val foreground = image.findViewById<ImageView>(R.id.image_view_pager_photo_foreground)
            val background = image.findViewById<ImageView>(R.id.image_view_pager_photo_background)

            Glide.with(requireContext())
                .load(photos?.get(position)?.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(foreground)

            Glide.with(requireContext())
                .load(photos?.get(position)?.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(background)

            // The page must be added to the container before its view is returned as the key.
            container.addView(image)
            return image
        }
    }
}
