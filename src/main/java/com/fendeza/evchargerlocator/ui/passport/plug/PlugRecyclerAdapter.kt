/*
 * Renders one card per plug of a station. Each card is coloured active or inactive, filled with
 * labels, and holds a nested PortRecyclerAdapter listing that plug's ports. Card clicks, the two
 * notification switches and unavailable-port clicks are forwarded to callbacks supplied by the
 * caller. Every bind first decides which switches are visible. It then clears both switches and
 * re-checks them from portEventDetails, so a reused holder never keeps another plug's state. All
 * nested port lists share one RecycledViewPool.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.CardPlugBinding
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.PortEventDetails
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toTimeAgo

class PlugRecyclerAdapter(
    private val fragmentManager: FragmentManager,
    private val plugs: MutableList<Plug>,
    private val stationId: Long,
    private val stationCoords: Pair<Double, Double>,
    private val mContext: Context? = null,
    private val isChargingEnabled: Boolean,
    private val portEventDetails: MutableList<PortEventDetails>,
    private val clickEvent: (Plug) -> Unit,
    private val onClickAvailableNotificationSwitch: (isChecked: Boolean, plug: Plug) -> Unit,
    private val onClickBusyNotificationSwitch: (isChecked: Boolean, plug: Plug) -> Unit,
    private val onClickPortUnavailable: ()-> Unit
) : RecyclerView.Adapter<PlugRecyclerAdapter.PlugViewHolder>() {

    // Shared pool of view holders for card ports recyclerview
    private val viewPool = RecyclerView.RecycledViewPool()

    inner class PlugViewHolder(private val binding: CardPlugBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(plug: Plug) {
            // Evaluated across the whole list on every bind. It picks which colouring rule
            // applies, so one passport-enabled plug switches every card to the passport rule.
            val isAnyPlugPassportEnabled = plugs.any { it.isPassportEnabled }

            // An empty ports list gives false, so the card is coloured inactive under the
            // non-passport rule.
            val isAnyAvailablePlugs = plug.ports.any { it.status == 1 }

            // available or unavailable card view color styling
            // however, all station plugs are unavailable if station isn't charged enabled
            if (!isAnyPlugPassportEnabled) {
                // With no passport-enabled plug in the list, colour depends only on whether any of
                // this plug's ports has status 1.
                setPlugCardColor(isAnyAvailablePlugs)
            } else {
                // Under the passport rule, a card is active only when the station allows charging,
                // this plug is passport-enabled and the plug's own status is 1. For example, a
                // passport plug with status 1 at a station with charging disabled is still drawn
                // inactive.
                if (isChargingEnabled) {
                    setPlugCardColor(plug.isPassportEnabled && plug.status == 1)
                } else {
                    setPlugCardColor(false)
                }

            }

            Glide.with(itemView.context).load(plug.iconUrl).into(binding.imageViewCardPlugIcon)
            binding.textViewCardPlugTitle.text = plug.name
            binding.textViewCardPlugLevel.text = itemView.resources.getString(R.string.ports_list_plug_level, plug.level)
            binding.textViewCardPlugPriceTag.text = plug.priceString ?: itemView.context.getString(R.string.ports_list_default_price)

            // The tag is hidden only when both amp and kw are empty. One non-empty value is enough
            // to show it.
            if (plug.amp.isEmpty() && plug.kw.isEmpty()) binding.textViewCardPlugAmpKwTag.hide() else binding.textViewCardPlugAmpKwTag.show()
            // The "/" separator appears only when both values are present. Amp "32A" with kw "7kW"
            // passes "32A", "/", "7kW", while kw alone passes "", "", "7kW".
            binding.textViewCardPlugAmpKwTag.text = itemView.resources.getString(R.string.ports_list_amp_kw_tag,
                if (plug.amp.isNotEmpty()) plug.amp else "", if (plug.amp.isNotEmpty() && plug.kw.isNotEmpty()) "/" else "", if (plug.kw.isNotEmpty()) plug.kw else "")

            // Copied to a local val so the null check smart-casts it before it is passed to Glide.
            val networkIconUrl = plug.networkIconUrl
            if (networkIconUrl != null) {
                binding.imageViewCardPlugNetworkIcon.show()
                Glide.with(itemView.context).load(networkIconUrl).into(binding.imageViewCardPlugNetworkIcon)
            } else {
                binding.imageViewCardPlugNetworkIcon.hide()
            }

            binding.textViewCardPlugNetwork.text = plug.networkName

            // A null liveStatusUpdate, or a null result from toDate, shows "---". A date that
            // toTimeAgo cannot express falls back to the unknown-time string.
            val liveStatusUpdateDate = plug.liveStatusUpdate?.toDate()
            if (liveStatusUpdateDate != null) {
                binding.textViewCardPlugUpdatedTime.text =
                    itemView.resources.getString(
                        R.string.ports_list_plug_update_time,
                        liveStatusUpdateDate.toTimeAgo(itemView.context) ?: itemView.context.getString(
                            R.string.ports_list_unknown_time))
            } else {
                binding.textViewCardPlugUpdatedTime.text = itemView.resources.getString(R.string.ports_list_plug_update_time, "---")
            }

            binding.constraintLayoutCardPlug.setOnClickListener {
                clickEvent.invoke(plug)
            }

            // Setup ports recycler view adapter
            val recyclerViewCardPlugPorts = binding.recyclerViewCardPlugPorts
            val layoutManagerCardPlugPorts = LinearLayoutManager(recyclerViewCardPlugPorts.context, LinearLayoutManager.VERTICAL, false)
            recyclerViewCardPlugPorts.layoutManager = layoutManagerCardPlugPorts
            // A new port adapter is built on every bind. mContext is force-unwrapped, so an
            // adapter constructed with the default null context throws as soon as any card binds.
            recyclerViewCardPlugPorts.adapter = PortRecyclerAdapter(fragmentManager, plug, plug.ports, stationId, stationCoords, mContext!!, isChargingEnabled, onClickPortUnavailable)
            // The shared pool lets port rows scrolled off one card be reused by the port list of
            // another card.
            recyclerViewCardPlugPorts.setRecycledViewPool(viewPool)    // Pass outer viewPool to card ports recyclerview

            if (plug.isAllowedPlugBecomesAvailableNotification) {
                // Display the "Available notification"
                binding.plugCardAvailableNotificationSwitch.show()
                binding.plugCardAvailableNotificationSwitch.setOnClickListener {
                    // isChecked is read inside the click listener, after the switch has already
                    // toggled, so the callback receives the new state.
                    val checked = (it as Switch).isChecked
                    onClickAvailableNotificationSwitch(checked, plug)
                }
            } else {
                binding.plugCardAvailableNotificationSwitch.hide()
            }

            if (plug.isAllowedPlugBecomesBusyNotification) {
                // Display the "Busy notification"
                binding.plugCardBusyNotificationSwitch.show()
                binding.plugCardBusyNotificationSwitch.setOnClickListener {
                    val checked = (it as Switch).isChecked
                    onClickBusyNotificationSwitch(checked, plug)
                }

                // If available notification switch is displayed, add padding to busy switch
                if (plug.isAllowedPlugBecomesAvailableNotification) {
                    // Top padding of 32 pixels separates the busy switch from the available switch
                    // only when both are shown. The else branch resets it because holders are
                    // reused.
                    binding.plugCardBusyNotificationSwitch.setPadding(0, 32, 0,0)
                } else {
                    binding.plugCardBusyNotificationSwitch.setPadding(0, 0, 0, 0)
                }
            } else {
                binding.plugCardBusyNotificationSwitch.hide()
            }

            // The container hides only when neither notification type is allowed for this plug.
            if (!plug.isAllowedPlugBecomesAvailableNotification && !plug.isAllowedPlugBecomesBusyNotification) {
                binding.notificationSwitchesLayout.hide()
            } else {
                binding.notificationSwitchesLayout.show()
            }

            // This runs after both switches are configured. It clears both switches, then checks
            // those with a matching event.
            setupPlugNotificationState(plug)
        }

        // Switches every colour on the card between its primary and secondary resource together:
        // background, both tag backgrounds and all text colours. A card therefore never shows a
        // mix of active and inactive styling.
        private fun setPlugCardColor(isPlugActive: Boolean) {
            binding.constraintLayoutCardPlug.setBackgroundColor(
                ContextCompat.getColor(itemView.context,
                    isPlugActive.ternary(R.color.backgroundColorCardPrimary, R.color.backgroundColorCardTertiary)
                ))

            binding.cardViewCardPlugPriceTag.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.backgroundColorCardTagPrimary, R.color.backgroundColorCardTagSecondary)
                ))

            binding.cardViewCardPlugAmpKwTag.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.backgroundColorCardTagPrimary, R.color.backgroundColorCardTagSecondary)
                ))

            binding.textViewCardPlugTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.textColorCardTextPrimary, R.color.textColorCardTextSecondary)
                ))

            binding.textViewCardPlugLevel.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.textColorCardTextPrimary, R.color.textColorCardTextSecondary)
                ))

            binding.textViewCardPlugPriceTag.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.textColorCardTagPrimary, R.color.textColorCardTagSecondary)
                ))

            binding.textViewCardPlugAmpKwTag.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.textColorCardTagPrimary, R.color.textColorCardTagSecondary)
                ))

            binding.textViewCardPlugNetwork.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.textColorCardTagPrimary, R.color.textColorCardTagSecondary)
                ))

            binding.textViewCardPlugUpdatedTime.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    isPlugActive.ternary(R.color.textColorCardTagPrimary, R.color.textColorCardTagSecondary)
                ))
        }

        // Both switches are reset first because the holder may have been bound to another plug
        // before. Setting isChecked programmatically does not fire the click listeners, so this
        // restore does not call the switch callbacks.
        private fun setupPlugNotificationState(plug: Plug) {
            binding.plugCardAvailableNotificationSwitch.isChecked = false
            binding.plugCardBusyNotificationSwitch.isChecked = false
            // With no stored port events, both switches stay unchecked.
            if (portEventDetails.isEmpty()) return

            // Each stored event is matched against this plug's port ids. Switches are only ever
            // turned on here, so any matching event of a type keeps that switch checked, whatever
            // order the events come in.
            loop@ for (eventDetails in portEventDetails) {
                if (plug.ports.isEmpty()) continue@loop
                inner@ for (port in plug.ports) {
                    if (port.portId == eventDetails.portId) {
                        // Setup the notification
                        when (eventDetails.eventType) {
                            // Event type 1 checks the available switch and type 2 checks the busy
                            // switch. Any other type matches a port but changes nothing.
                            1 -> {
                                // Available notification
                                binding.plugCardAvailableNotificationSwitch.isChecked = true
                            }

                            2 -> {
                                // Busy notification
                                binding.plugCardBusyNotificationSwitch.isChecked = true
                            }
                        }
                        // Stops at the first port with the event's portId and moves on to the next
                        // event.
                        break@inner
                    }
                }
            }
        }
    }

    /**
     * The count follows the plugs list directly, so changes to that shared mutable list need a
     * matching notify call on the adapter.
     */
    override fun getItemCount() = plugs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlugViewHolder(CardPlugBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PlugViewHolder, position: Int) {
        val currentItem = plugs[position]
        holder.bind(currentItem)

        // Store the position in the item view's tag
        holder.itemView.tag = position
    }
}
