/*
 * Renders a list of dated groups, each row holding its own vertical list of transactions. The
 * outer adapter binds one Timeline to a row: it sets the date and gives the row's inner
 * RecyclerView a TransactionRecyclerAdapter over that group's activities. All inner lists share
 * one view pool, so transaction rows that scroll out of one group can be reused by another.
 */
package com.fendeza.evchargerlocator.ui.passport.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.databinding.ItemTimelineTransactionBinding
import com.valredex.foundation.models.Timeline
import com.valredex.foundation.models.Transaction

class TimelineRecyclerAdapter(
    private val timelines: List<Timeline>
) : RecyclerView.Adapter<TimelineRecyclerAdapter.TimelineViewHolder>() {
    // Shared by all nested transaction lists
    private val viewPool = RecyclerView.RecycledViewPool()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val binding = ItemTimelineTransactionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TimelineViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        holder.bind(timelines[position])
    }

    override fun getItemCount() = timelines.size

    inner class TimelineViewHolder(private val binding: ItemTimelineTransactionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Timeline) {
            binding.txvItemTimelineTransactionDate.text = item.date
            // A new layout manager and adapter are built on every bind because a recycled row may
            // have shown a different group, and a LayoutManager can be attached to only one
            // RecyclerView at a time.
            val layoutManager =
                LinearLayoutManager(binding.rlvItemTimelineTransactions.context,
                    LinearLayoutManager.VERTICAL,
                    false)

            binding.rlvItemTimelineTransactions.apply {
                this.layoutManager = layoutManager
                this.adapter = TransactionRecyclerAdapter(item.activities as List<Transaction>)
                this.setRecycledViewPool(viewPool)
            }
        }
    }
}
