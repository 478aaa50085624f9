/*
 * Shows station photos in one of two modes, fixed when the adapter is built. In view mode a tap
 * passes the photo to clickEvent. In edit mode a tap flips the photo's isChecked flag, shows or
 * hides a mask and animates a Lottie checkbox; selectedPhotos then returns the photos whose flag
 * is set. The checked state is stored on the Photo objects, so it persists when cells are recycled
 * and rebound.
 */
package com.fendeza.evchargerlocator.ui.adapter.station

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.databinding.ItemStationPhotoBinding
import com.valredex.foundation.models.Photo
import com.valredex.foundation.utils.StationUtils
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import timber.log.Timber

class PhotoRecyclerAdapter(
    private val photos: List<Photo>,
    private val isEdited: Boolean = false,
    private val clickEvent: (photo: Photo) -> Unit
) : RecyclerView.Adapter<PhotoRecyclerAdapter.PhotoViewHolder>() {

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemStationPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(photos[position])
    }

    /**
     * Recomputed on each read by filtering the list: with three photos where only the second and
     * third are toggled on, it returns those two in list order.
     */
    val selectedPhotos: List<Photo> get() {
        return photos.filter { it.isChecked }
    }

    inner class PhotoViewHolder(private val binding: ItemStationPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(photo: Photo) {
            StationUtils.loadImageFromUrl(
                context = itemView.context,
                progressBar = binding.progressBarItemStationPhoto,
                imageUrl = photo.imageUrl,
                imageView = binding.imageViewStationPhoto
            )

            if (isEdited) {
                binding.lottieCheckboxStationPhoto.show()
                binding.linearLayoutStationPhotoMask.visibility =
                    if (photo.isChecked) View.VISIBLE else View.GONE
                // Any animation left from an earlier bind is stopped, and progress jumps straight
                // to the end state (1 for checked, 0 for unchecked), so a recycled cell shows its
                // photo's state without replaying the animation.
                binding.lottieCheckboxStationPhoto.cancelAnimation()
                binding.lottieCheckboxStationPhoto.progress = if (photo.isChecked) 1f else 0f
                itemView.setOnClickListener {
                    // The flag is flipped on the Photo itself, which is the value selectedPhotos
                    // reads.
                    photo.isChecked = !photo.isChecked
                    Timber.d("Current photo is checked: [ ${photo.isChecked} ] ---------> [ Alex Smith ] <---------")
                    binding.linearLayoutStationPhotoMask.visibility =
                        if (photo.isChecked) View.VISIBLE else View.GONE

                    binding.lottieCheckboxStationPhoto.apply {
                        // A positive speed plays the checkbox forward toward checked. A negative
                        // speed plays it backward toward unchecked. Both run at three times the
                        // normal rate.
                        if (photo.isChecked) {
                            speed = 3f
                        } else {
                            speed = -3f
                        }
                        playAnimation()
                    }
                }
            } else {
                // In view mode the checkbox is hidden, and taps go to the caller instead of
                // toggling the selection.
                binding.lottieCheckboxStationPhoto.hide()
                itemView.setOnClickListener {
                    clickEvent(photo)
                }
            }
        }
    }
}
