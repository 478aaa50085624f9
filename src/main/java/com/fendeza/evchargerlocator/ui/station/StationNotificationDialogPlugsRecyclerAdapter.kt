/*
 * Lists a station's plugs in a dialog, each row showing name, network and icon with a switch that
 * turns availability and/or busy notifications on or off for every port of that plug. A click
 * launches a main-thread coroutine that takes the adapter-wide mutex, starts one IO request per
 * port and enabled notification kind, updates the shared selected-plug lists in
 * CrossModuleVariableReferenceUtils, and keeps the lock until every request has finished. The
 * isSBA and isSBB flags are read at click time, so changing them affects only later clicks.
 */
package com.fendeza.evchargerlocator.ui.station

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.databinding.StationNotificationDialogPlugItemBinding
import com.valredex.foundation.models.Plug
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.station.DisablePortBecomesAvailableNotificationUseCase
import com.valredex.foundation.usecases.station.DisablePortBecomesBusyNotificationUseCase
import com.valredex.foundation.usecases.station.EnablePortBecomesAvailableNotificationUseCase
import com.valredex.foundation.usecases.station.EnablePortBecomesBusyNotificationUseCase
import com.valredex.foundation.utils.CrossModuleVariableReferenceUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StationNotificationDialogPlugsRecyclerAdapter(
    private val context: Context,
    private var plugs: List<Plug>, var stationId: Int,
    // 是否设置端口变为可用时的通知
    var isSBA: Boolean = false,
    // 是否设置端口变为占用时的通知
    var isSBB: Boolean = false
) : RecyclerView.Adapter<StationNotificationDialogPlugsRecyclerAdapter.PlugsViewHolder>() {
    /**
     * A single lock shared by all rows, so a click on any plug waits until the previous click's
     * requests have all completed before starting its own.
     */
    private val requestMutex = Mutex()
    // 绑定的充电插头数据的holder
    inner class PlugsViewHolder(private val binding: StationNotificationDialogPlugItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // Created once per holder and reused for every plug that the recycled holder later shows.
        val enablePortBecomesAvailableNotificationUseCase = EnablePortBecomesAvailableNotificationUseCase()
        val enablePortBecomesBusyNotificationUseCase = EnablePortBecomesBusyNotificationUseCase()
        val disablePortBecomesAvailableNotificationUseCase = DisablePortBecomesAvailableNotificationUseCase()
        val disablePortBecomesBusyNotificationUseCase = DisablePortBecomesBusyNotificationUseCase()
        val userManager = UserManager()

        fun bind(plug: Plug) {
            binding.plugName.text = plug.name
            binding.plugNetwork.text = plug.networkName

            // 使用Glide库加载图片
            Glide.with(context)
                .load(plug.iconUrl)
                .fitCenter()
                .into(binding.plugIcon)

            // 先置为on
            binding.notificationSwitch.isChecked = true

            // 为 switch 控件设置点击事件
            binding.notificationSwitch.setOnClickListener { notificationOnClick(it as Switch, plug) }
        }

        // The Switch has already toggled when the click listener runs, so isChecked holds the new
        // state. Without a signed-in user the coroutine returns before taking the lock, sending no
        // requests and leaving the shared lists unchanged.
        private fun notificationOnClick(switch: Switch, plug: Plug) = CoroutineScope(Dispatchers.Main).launch {
            val sessionToken = userManager.getCurrentUser()?.sessionToken ?: return@launch
            val jobs = mutableListOf<Job>()
            requestMutex.withLock {

            if (switch.isChecked) {
                // 如果是on
                plug.ports.forEach { port ->
                    // plug由ports组成，通知按port逐个设置
                    if (isSBA) { jobs += CoroutineScope(Dispatchers.IO).launch {
                        // Each port and notification kind gets its own IO coroutine. The requests
                        // run concurrently and are awaited only at the end, so the shared lists
                        // below change before they finish.
                        enablePortBecomesAvailableNotificationUseCase.enable(sessionToken, stationId, port.portId)
                    } }
                    // Example: a plug with two ports and both flags true starts four IO jobs in
                    // this loop, while with both flags false none start.
                    if (isSBB) { jobs += CoroutineScope(Dispatchers.IO).launch {
                        enablePortBecomesBusyNotificationUseCase.enable(sessionToken, stationId, port.portId)
                    } }
                }

                // The contains check keeps each plug in the shared list at most once, even if the
                // switch is turned on repeatedly.
                if (isSBA && !CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.contains(plug)) {
                    CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.add(plug)
                }
                if (isSBB && !CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.contains(plug)) {
                    CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.add(plug)
                }
            } else {
                // 如果是off
                plug.ports.forEach { port ->
                    if (isSBA) { jobs += CoroutineScope(Dispatchers.IO).launch {
                        disablePortBecomesAvailableNotificationUseCase.disable(sessionToken, stationId, port.portId)
                    } }
                    if (isSBB) { jobs += CoroutineScope(Dispatchers.IO).launch {
                        disablePortBecomesBusyNotificationUseCase.disable(sessionToken, stationId, port.portId)
                    } }
                }

                // remove drops one matching entry and does nothing if the plug was never added.
                if (isSBA) {
                    CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.remove(plug)
                }
                if (isSBB) {
                    CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.remove(plug)
                }
            }
            // Waiting here keeps the mutex held until every request ends, which is what serializes
            // clicks across rows.
            jobs.joinAll()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlugsViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = StationNotificationDialogPlugItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlugsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlugsViewHolder, position: Int) {
        holder.bind(plugs[position])
    }

    override fun getItemCount(): Int = plugs.size
}
