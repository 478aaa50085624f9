/*
 * Shows the user's alert regions as a list and opens a separate screen to add a new region or edit
 * an existing one. On create, the activity builds its view model over a repository and API. It
 * then wires the header, the list and the add buttons, and observes the view model's loading,
 * alerts and error data. Each resume calls refresh on the view model. Alert lists flow into the
 * inner adapter and also switch the page between the list and an empty-state description. Tapping
 * a row starts the same new-region activity, carrying that alert's fields as extras.
 */
package com.fendeza.evchargerlocator.ui.alertregion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ActivityAlertRegionBinding
import com.fendeza.evchargerlocator.databinding.NotificationItemBinding
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.models.NotificationItem
import com.valredex.foundation.repositories.AlertRegionRepository
import com.valredex.foundation.services.AlertRegionsAPI
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class AlertRegionActivity : BaseActivity() {
    private lateinit var binding: ActivityAlertRegionBinding
    private lateinit var alertRegionViewModel: AlertRegionsViewModel
    private lateinit var alertRegionsRecyclerviewAdapter: RegionsRecyclerviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlertRegionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets()
        
        // The view model and adapter are lateinit, so they must be set before any step reads them.
        // Otherwise setupObservers, onResume or updatePage would throw
        // UninitializedPropertyAccessException.
        initViewModel()
        initActivityHeader()
        setupAlertRegionsRecyclerView()
        setupEventListeners()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume right after onCreate, when the observers are already
        // attached.
        alertRegionViewModel.refresh()
    }

    private fun initViewModel() {
        // The view model is built directly rather than through a ViewModelProvider. A new one is
        // therefore created with every activity instance, for example after a rotation.
        alertRegionViewModel = AlertRegionsViewModel(
            AlertRegionRepository(
                AlertRegionsAPI()
            )
        )
    }

    private fun initActivityHeader() {
        binding.alertRegionTitle.setTextColor(ContextCompat.getColor(this, R.color.textColorPageTitle))
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupAlertRegionsRecyclerView() {
        alertRegionsRecyclerviewAdapter = RegionsRecyclerviewAdapter(this)
        binding.regionsRecyclerview.apply {
            adapter = alertRegionsRecyclerviewAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun setupEventListeners() {
        binding.btnAddAlertRegion.setOnClickListener { openNewRegionPage() }
        binding.addRegionBtnLayout.setOnClickListener { openNewRegionPage() }
    }

    private fun setupObservers() {
        alertRegionViewModel.isLoading.observe(this) {
            if (it) binding.fetchingRegionsProgressbar.show() 
            else binding.fetchingRegionsProgressbar.hide()
        }
        alertRegionViewModel.alerts.observe(this) { updatePage(it) }
        // Every emission shows the same toast; the error value itself is ignored.
        alertRegionViewModel.error.observe(this) { displayGenericError() }
    }

    private fun updatePage(alerts: List<NotificationItem>) {
        alertRegionsRecyclerviewAdapter.updateAlertList(alerts)
        
        // A non-empty list shows the list and hides the description, and an empty list does the
        // reverse. The add card stays visible in both cases.
        if (alerts.isNotEmpty()) {
            binding.regionsRecyclerview.show()
            binding.addRegionCardview.show()
            binding.addRegionDescLayout.hide()
        }
        else {
            binding.regionsRecyclerview.hide()
            binding.addRegionDescLayout.show()
            binding.addRegionCardview.show()
        }
    }

    private fun openNewRegionPage() {
        val openNewRegionPageIntent = Intent(this, NewAlertRegionActivity::class.java)
        startActivity(openNewRegionPageIntent)
    }

    private fun displayGenericError() {
        Toast.makeText(this, R.string.error_try_again_later, Toast.LENGTH_SHORT).show()
    }

    // #############################################################################
    // Adapter
    // #############################################################################

    private inner class RegionsRecyclerviewAdapter(val mContext: Context):
        RecyclerView.Adapter<RegionsRecyclerviewAdapter.RegionsRecyclerviewViewHolder>() {

        /**
         * This starts empty, so getItemCount returns 0 until the first updateAlertList call.
         */
        private var alerts: List<NotificationItem> = emptyList()

        inner class RegionsRecyclerviewViewHolder(private val binding: NotificationItemBinding)
            : RecyclerView.ViewHolder(binding.root) {
            fun bind(alert: NotificationItem) {
                // A null name shows the fallback text. The distance view is hidden on every region
                // row.
                binding.TextViewNotificationItemName.text = alert.name ?: "No name"
                binding.TextViewNotificationItemDistance.hide()

                itemView.setOnClickListener {
                    val openNewRegionPageIntent = Intent(mContext, NewAlertRegionActivity::class.java)
                    // Extras are looked up by these exact key strings. A key renamed here must
                    // also be renamed wherever it is read.
                    openNewRegionPageIntent.putExtra("NotifID", alert.id)
                    openNewRegionPageIntent.putExtra("NotifLatit", alert.latitude)
                    openNewRegionPageIntent.putExtra("NotifLongit", alert.longitude)
                    openNewRegionPageIntent.putExtra("NotifDist", alert.distance)
                    openNewRegionPageIntent.putExtra("NotifName", alert.name)
                    mContext.startActivity(openNewRegionPageIntent)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionsRecyclerviewViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RegionsRecyclerviewViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RegionsRecyclerviewViewHolder, position: Int) {
            holder.bind(alerts[position])
        }

        override fun getItemCount() = alerts.size

        fun updateAlertList(updatedAlerts: List<NotificationItem>) {
            alerts = updatedAlerts
            // The whole list reference is replaced and every row is rebound, with no diffing. For
            // example, going from 3 alerts to 4 redraws all 4 rows.
            notifyDataSetChanged()
        }
    }
}
