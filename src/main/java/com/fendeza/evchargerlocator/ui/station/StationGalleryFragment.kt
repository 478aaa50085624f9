/*
 * Shows a station's photos in a grid and lets the signed-in user select and delete photos they
 * uploaded. newInstance packs the station name and photo list into arguments, and onCreate copies
 * them into companion fields that every later step reads; the options menu is enabled only when
 * the user owns at least one photo. The menu switches between a delete item, which narrows the
 * grid to the user's photos in selection mode, and a confirm item, which asks for confirmation
 * before the view model sends one delete request per selected photo. Tapping a photo opens
 * StationPhotoFragment with the whole list and that photo's index.
 */
package com.fendeza.evchargerlocator.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationGalleryBinding
import com.fendeza.evchargerlocator.ui.adapter.station.PhotoRecyclerAdapter
import com.fendeza.evchargerlocator.utils.dismissDialog
import com.fendeza.evchargerlocator.utils.showDialog
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.models.Photo
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

class StationGalleryFragment : BaseFragment() {

    /**
     * Built lazily on first access, which happens when the view model factory below first runs.
     */
    private val repository: StationRepository by lazy { StationRepository(provideApi(IStationApi::class.java, Server.ChargeHub)) }
    /**
     * The factory runs on the first read of viewModel, here inside deletePhotos, so the repository
     * and API are not created until a deletion starts.
     */
    private val viewModel: StationViewModel by viewModels { StationViewModelFactory(repository, AddStationPhotoUseCase()) }
    private lateinit var binding: FragmentStationGalleryBinding
    private lateinit var mPhotoAdapter: PhotoRecyclerAdapter
    /**
     * Selection mode flag: it decides which menu item is visible, is passed to each new adapter,
     * and is flipped by onClickDeletePhotos.
     */
    private var isDeletedAction: Boolean = false

    companion object {
        const val ARG_STATION_NAME = "stationName"
        const val ARG_PHOTOS = "photos"
        const val ARG_PHOTO_POSITION = "photoPosition"
        /**
         * These live in the companion, so every instance of the fragment shares them, and each
         * onCreate overwrites them with its own arguments.
         */
        private var stationName = ""
        private var photos = mutableListOf<Photo>()

        @JvmStatic
        fun newInstance(stationName: String, photos: List<Photo>): StationGalleryFragment {
            return StationGalleryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_STATION_NAME, stationName)
                    // The cast expects the caller's list to be an ArrayList at runtime; any other
                    // List implementation throws ClassCastException here.
                    putParcelableArrayList(ARG_PHOTOS, photos as ArrayList<Photo>)
                }
            }
        }
    }

/*********************************************************************************************************
* LIFECYCLE METHODS
*********************************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The template turns a missing name into the text "null" rather than leaving the field
            // null.
            stationName = "${it.getString(ARG_STATION_NAME)}"
            // Requires the arguments to hold a photo list, because a missing list throws at the
            // non-null assertion.
            photos = it.getParcelableArrayList(ARG_PHOTOS)!!
        }
        val loginUser = GetUserUseCase().fetchBlocking()
        // Enables the menu only if the logged-in user owns at least one photo, and stops at the
        // first match; a null user or an empty list leaves it off.
        if (loginUser != null) { for (photo in photos) if (photo.userId ==  loginUser.id) { setHasOptionsMenu(true); break } }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStationGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        loadStationGallery(photos)
    }

/*********************************************************************************************************
* OPTION MENU
*********************************************************************************************************/

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_delete, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Exactly one of the two items shows at a time: delete outside selection mode, confirm
        // inside it.
        menu.findItem(R.id.menu_item_delete).isVisible = !isDeletedAction
        menu.findItem(R.id.menu_item_confirm).isVisible = isDeletedAction
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_confirm -> {
                Timber.d("Confirm Menu Item [ ${item.itemId} ] is tapped. ---------> [ Alex Doe ] <---------")
                // With nothing selected, confirm just leaves selection mode through the same
                // toggle; with one photo the singular text is used, and with several the count
                // fills the plural text.
                if (mPhotoAdapter.selectedPhotos.isNotEmpty()) {
                    Timber.d("Selected photos [ ${mPhotoAdapter.selectedPhotos.size} ]. ---------> [ Alex Doe ] <---------")
                    val description = when (mPhotoAdapter.selectedPhotos.size) {
                        1 -> { requireContext().getString(R.string.station_details_delete_this_photo) }
                        else -> { requireContext().getString(R.string.station_details_delete_these_photos, mPhotoAdapter.selectedPhotos.size) }
                    }
                    showDialogDeletingPhoto(description)
                } else { onClickDeletePhotos() }
                return true
            }
            R.id.menu_item_delete -> {
                Timber.d("Delete Menu Item [ ${item.itemId} ] is tapped. ---------> [ Alex Doe ] <---------")
                onClickDeletePhotos()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

/*********************************************************************************************************
* PRIVATE HELPER METHODS
*********************************************************************************************************/

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarStationGallery)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding.textViewStationGalleryTitle.apply {
            text = stationName
            setTextColor(ContextCompat.getColor(requireContext(), false.ternary(R.color.redColor, R.color.textColorPageTitle)))
        }
        binding.toolbarStationGallery.setNavigationOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
        // Registered as disabled, so this callback does not take over back presses unless
        // something enables it later.
        activity?.onBackPressedDispatcher?.addCallback(this, false) { requireActivity().supportFragmentManager.popBackStack() }
    }

    private fun loadStationGallery(photos: MutableList<Photo>) {
        // One photo or two to six photos give 2 columns; zero photos or seven and more give 3. For
        // example, 8 photos give 3 columns.
        val spanCount: Int = when (photos.size) { 1 -> { 2 }
            in 2..6 -> { 2 }
            else -> { 3 }
        }
        binding.apply {
            recyclerViewStationGallery.layoutManager = GridLayoutManager(requireContext(), spanCount)
            recyclerViewStationGallery.setHasFixedSize(true)
            // A new adapter is built on every load, so the current isDeletedAction value and the
            // list passed in decide what it shows; selectedPhotos is read from this latest
            // adapter.
            mPhotoAdapter = PhotoRecyclerAdapter(photos, isDeletedAction) { photo -> onClickStationPhoto(photo) }
            mPhotoAdapter.notifyDataSetChanged()
            recyclerViewStationGallery.adapter = mPhotoAdapter
        }
    }

    private fun onClickStationPhoto(photo: Photo) {
        Timber.d("Station Photo URL: [ ${photo.imageUrl} ] ---------> [ Alex Doe ] <---------")
        Bundle().apply bundle@{
            putParcelableArrayList(ARG_PHOTOS, photos as ArrayList<Photo>)
            // The index comes from the shared full list, so it points at the same photo even when
            // the grid shows a filtered list; indexOf gives -1 for a photo not in that list.
            putInt(ARG_PHOTO_POSITION, photos.indexOf(photo))
            StationPhotoFragment().apply { arguments = this@bundle }.show(requireActivity().supportFragmentManager.beginTransaction(), "stationPhoto")
        }
    }

    /**
     * Runs on the main dispatcher because it rebuilds the RecyclerView and invalidates the menu.
     */
    private fun onClickDeletePhotos() = CoroutineScope(Dispatchers.Main).launch {
        isDeletedAction = !isDeletedAction
        when (isDeletedAction) {
            // Leaving selection mode shows the photos that are not checked; entering it clears
            // every check and shows only the user's own photos. For example, with 5 photos of
            // which 2 are the user's, entering shows 2.
            false -> loadStationGallery(photos.filter { photo -> !photo.isChecked }.toMutableList())
            else  -> { for (photo in photos) { photo.isChecked = false }
                val photosList = mutableListOf<Photo>()
                for (photo in photos) { if (photo.userId == GetUserUseCase().fetch()?.id) { photosList.add(photo) } }
                loadStationGallery(photosList)
            }
        }
        // Makes onPrepareOptionsMenu run again so the delete and confirm items swap.
        requireActivity().invalidateOptionsMenu()
        Timber.d("isDeletedAction [ $isDeletedAction ]. ---------> [ Alex Doe ] <---------")
    }

    private fun deletePhotos() = CoroutineScope(Dispatchers.Main).launch {

        binding.progressBarStationGallery.show()

        val selectedPhotos = mPhotoAdapter.selectedPhotos
        val photosList = mutableListOf<Photo>()
        // Taken before any request is sent: the user's unchecked photos, which the grid shows once
        // a null error arrives.
        for (photo in photos) { if (photo.userId == GetUserUseCase().fetch()?.id && !photo.isChecked) { photosList.add(photo) } }

        for (photo in selectedPhotos) {
            viewModel.deleteStationPhoto(photo.id)
        }
        // A successful delete posts nothing, so the shared list drops the deleted photos here.
        photos.removeAll { photo -> photo in selectedPhotos }

        val task = object : TimerTask() {
            override fun run() { fragmentManager?.popBackStack() }
        }
        // The batch of delete requests schedules one back-stack pop 5000 ms later. An error
        // cancels it.
        Timer().schedule(task, 5000L)
        // Drops the observer added by any earlier call, so repeated deletions do not stack
        // handlers on the same LiveData.
        viewModel.showErrorNotification.removeObservers(viewLifecycleOwner)
        viewModel.showErrorNotification.observe(viewLifecycleOwner) { error ->
            when (error) { null -> { binding.progressBarStationGallery.hide()
                    loadStationGallery(photosList)
                    mPhotoAdapter.notifyDataSetChanged()
                } else -> { Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                    task.cancel()
                }
            }
        }
        // Closes the confirmation dialog after the requests are sent and the observer is in place.
        dismissDialog()
    }

    private fun showDialogDeletingPhoto(description: String) {
        // The positive button is labelled cancel and only dismisses; the negative button is
        // labelled confirm and starts the deletion.
        val dialog = BaseDialog(
            title = getString(R.string.station_details_delete_title),
            content = description,
            buttonPositiveTitle = getString(R.string.cancel),
            buttonNegativeTitle = getString(R.string.confirm),
            onClickPositive = { dismissDialog() },
            onClickNegative = { deletePhotos() }
        )
        showDialog(dialog, requireActivity().supportFragmentManager)
    }
}
