/*
 * Shows a fixed list of station photos in a RecyclerView, and each cell loads its image from a URL
 * while a progress bar is visible. Taps on a cell are passed to the caller's callback. The adapter
 * never changes the list, so a position always indexes straight into photos.
 */
package com.fendeza.evchargerlocator.ui.adapter.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.databinding.ItemStationMiniWindowPhotoBinding
import com.valredex.foundation.models.Photo
import com.valredex.foundation.utils.StationUtils

class StationPhotoRecyclerAdapter(
    private val photos: List<Photo>,
    private val clickEvent: (photo: Photo) -> Unit
) : RecyclerView.Adapter<StationPhotoRecyclerAdapter.PhotoViewHolder>() {

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemStationMiniWindowPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(photos[position])
    }

    inner class PhotoViewHolder(private val binding: ItemStationMiniWindowPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(photo: Photo) {
            // The cell's progress bar is handed to the loader along with the image view, so the
            // loader can show it while photo.imageUrl downloads.
            StationUtils.loadImageFromUrl(
                context = itemView.context,
                progressBar = binding.progressBarItemStationMiniWindowPhoto,
                imageUrl = photo.imageUrl,
                imageView = binding.imageViewStationMiniWindowPhoto
            )
            // The listener is set again on every bind, so a recycled cell always reports the photo
            // it now shows and not an earlier one.
            itemView.setOnClickListener {
                clickEvent(photo)
            }
        }
    }
}
