/*
 * Renders a fixed list of plugs as RecyclerView rows, each with an icon, name, level and price,
 * last-used time and a coloured availability label. A row is expandable only when its
 * chargingRateInfo is non-empty and differs from priceString. Tapping an expandable row flips the
 * Plug's own isExpanded flag and rebinds that position, and bind then shows or hides the
 * extra-rate section from that flag. Every other row hides the extra-rate section and passes taps
 * to clickEvent. The expandable test appears in both onBindViewHolder and bind, so the two copies
 * must stay identical.
 */
package com.fendeza.evchargerlocator.ui.adapter.station

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ItemStationPlugBinding
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Session
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import timber.log.Timber

/**
 * Expansion state lives in the Plug objects of plugs, which this adapter mutates. session is read
 * only for its portId.
 */
class PlugRecyclerAdapter(
    private val plugs: List<Plug>,
    private val session: Session? = null,
    private val clickEvent: () -> Unit
) : RecyclerView.Adapter<PlugRecyclerAdapter.PlugViewHolder>() {

    override fun getItemCount() = plugs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlugViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = ItemStationPlugBinding.inflate(layoutInflater, parent, false)

        return PlugViewHolder(binding)
    }

    /**
     * bind runs first. For expandable rows it returns before setting a row click listener, so the
     * toggle listener attached afterwards is the one kept. Non-expandable rows keep bind's
     * clickEvent listener.
     */
    override fun onBindViewHolder(holder: PlugViewHolder, position: Int) {
        holder.bind(plugs[position])
        // If priceString and chargingRateInfo hold the same text, the row is not expandable. It is
        // also not expandable if chargingRateInfo is null or empty.
        if (plugs[position].priceString != plugs[position].chargingRateInfo)
            plugs[position].chargingRateInfo?.let {
                if (it.isNotEmpty()) {
                    holder.itemView.setOnClickListener {
                        // The flag is stored on the Plug, so it survives view recycling.
                        // notifyItemChanged rebinds this row so that bind reads the new value.
                        plugs[position].isExpanded = !(plugs[position].isExpanded)
                        notifyItemChanged(position)
                    }
                }
            }
    }

    inner class PlugViewHolder(private val binding: ItemStationPlugBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(plug: Plug) {
            Glide.with(itemView.context)
                .load(plug.iconUrl)
                .into(binding.imageViewItemStationPlugIcon)
            binding.textViewItemStationPlugTitle.text = plug.name
            // When priceString is null, the default price string fills the second format argument.
            binding.textViewItemStationPlugLevelPrice.text =
                itemView.context.getString(
                    R.string.plugs_list_details_format,
                    plug.level,
                    plug.priceString ?: itemView.context.getString(R.string.plugs_list_default_price)
                )
            // The unit and rate are written and then hidden, so the visible text in the extra-rate
            // card is chargingRateInfo, or "" when that is null.
            binding.includeItemStationPlugCardExtraRate.textViewCardExtraRateChargingRateUnit.text =
                "${plug.chargingRateUnit}"
            binding.includeItemStationPlugCardExtraRate.textViewCardExtraRateChargingRateUnit.hide()
            binding.includeItemStationPlugCardExtraRate.textViewCardExtraRateChargingRateInfo.text =
                plug.chargingRateInfo ?: ""
            binding.includeItemStationPlugCardExtraRate.textViewCardExtraRateChargingRate.text =
                "${plug.chargingRate}"
            binding.includeItemStationPlugCardExtraRate.textViewCardExtraRateChargingRate.hide()

            // A null or blank lastTimeUsed hides the field entirely, so no stale text from a
            // recycled row stays visible.
            if (!plug.lastTimeUsed.isNullOrBlank()) {
                binding.textViewItemStationPlugLastUsed.show()
                binding.textViewItemStationPlugLastUsed.text = plug.lastTimeUsed ?: "---"
            } else {
                binding.textViewItemStationPlugLastUsed.hide()
            }

            val isPortCharging = plug.ports.any { it.portId == session?.portId }
            Timber.d("isPortCharging: [ $isPortCharging ] ---------> [ Alex Doe ] <---------")
            // Text and both colours come from detailedStatusInfo; a null string shows as empty.
            binding.textViewItemStationPlugAvailability.text =
                plug.detailedStatusInfo.string ?: ""
            binding.textViewItemStationPlugAvailability.setTextColor(plug.detailedStatusInfo.styleTextColor)
            binding.textViewItemStationPlugAvailability.setBackgroundColor(plug.detailedStatusInfo.styleBackgroundColor)
            // This matches the test in onBindViewHolder. The early return skips the
            // collapse-and-forward branch below.
            if (plug.priceString != plug.chargingRateInfo) {
                plug.chargingRateInfo?.let {
                    if (it.isNotEmpty()) {
                        setExpandableItem(plug.isExpanded)
                        return
                    }
                }
            }
            // Non-expandable rows have both the info icon and the extra-rate section hidden, and a
            // row tap calls clickEvent.
            binding.imageViewCardExtraRateInfo.hide()
            binding.linearLayoutItemStationPlugExtraRate.hide()
            itemView.setOnClickListener { clickEvent() }
        }
        
        /**
         * When expanded, the section is shown with the info icon hidden, and tapping the section
         * calls clickEvent. When collapsed, the section is hidden and the info icon is shown.
         */
        private fun setExpandableItem(isExpanded: Boolean) {
            if (isExpanded) {
                // OPENING VIEW
                showExtraRate()
                binding.linearLayoutItemStationPlugExtraRate.setOnClickListener {
                    clickEvent()
                }
            } else {
                // CLOSING VIEW
                hideExtraRate()
            }
        }

        private fun showExtraRate() {
            binding.imageViewCardExtraRateInfo.hide()
            binding.linearLayoutItemStationPlugExtraRate.show()
        }

        private fun hideExtraRate() {
            binding.imageViewCardExtraRateInfo.show()
            binding.linearLayoutItemStationPlugExtraRate.hide()
        }
    }

}
