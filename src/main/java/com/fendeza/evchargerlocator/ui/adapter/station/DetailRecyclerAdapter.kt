/*
 * Displays station detail rows, each with an icon resource, a title and content text. A tap runs
 * the row's own optional click handler.
 */
package com.fendeza.evchargerlocator.ui.adapter.station

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.databinding.ItemStationDetailBinding
import com.valredex.foundation.models.DetailItem

/**
 * Positions index directly into detailItems, so the item count and the bound row always come from
 * the same list.
 */
class DetailRecyclerAdapter(private var detailItems: List<DetailItem>) :
    RecyclerView.Adapter<DetailRecyclerAdapter.DetailViewHolder>() {
    override fun getItemCount(): Int = detailItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val binding = ItemStationDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.bind(detailItems[position])
    }

    inner class DetailViewHolder(private val binding: ItemStationDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(detailItem: DetailItem) {
            binding.icon.setImageResource(detailItem.icon)
            binding.textViewItemStationDetailTitle.text = detailItem.title
            binding.textViewItemStationDetailContent.text = detailItem.content
            // A row without a clickEvent still gets a listener, and tapping it does nothing.
            itemView.setOnClickListener {
                detailItem.clickEvent?.invoke()
            }
        }

    }
}
