/*
 * Lists the transactions of one timeline group using two row layouts, chosen by each transaction's
 * type string. getItemViewType maps "session" to the session layout and every other value, null
 * included, to the deposit layout. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder dispatches on the holder class. Deposit rows show the station name and amount;
 * session rows also show a duration and a network icon loaded with Glide. Tapping any row only
 * writes a debug log line.
 */
package com.fendeza.evchargerlocator.ui.passport.transaction

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.databinding.ItemTimelineTransactionDepositBinding
import com.fendeza.evchargerlocator.databinding.ItemTimelineTransactionSessionBinding
import com.valredex.foundation.models.Transaction
import timber.log.Timber

class TransactionRecyclerAdapter(
    private val transactions: List<Transaction>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_DEPOSIT = 0
        private const val TYPE_SESSION = 1
    }

    override fun getItemCount() = transactions.size

    /**
     * Any other type string falls back to the deposit layout. A new type
     * needs a constant here, a branch in onCreateViewHolder and a holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return when (transactions[position].type) {
            "addFunds" -> TYPE_DEPOSIT
            "session" -> TYPE_SESSION
            else -> TYPE_DEPOSIT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the two constants returned by getItemViewType reach this point, so the else branch
        // is hit only if a new type is added without a layout.
        return when (viewType) {
            TYPE_DEPOSIT -> {
                val binding = ItemTimelineTransactionDepositBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DepositViewHolder(binding)
            }
            TYPE_SESSION -> {
                val binding = ItemTimelineTransactionSessionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SessionViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatching on the holder class instead of the view type works because
        // onCreateViewHolder pairs each view type with exactly one holder class.
        when (holder) {
            is DepositViewHolder -> {
                holder.bind(transactions[position])
            }
            is SessionViewHolder -> {
                holder.bind(transactions[position])
            }
            else -> throw IllegalArgumentException()
        }
    }


    inner class DepositViewHolder(private val binding: ItemTimelineTransactionDepositBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both texts are set straight from the model strings; the amount is shown as given, with
         * no formatting here.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: Transaction) {
            binding.txvItemTimelineTransactionDepositTitle.text = item.stationName
            binding.txvItemTimelineTransactionDepositAmount.text = item.amount

            // The listener is replaced on every bind, so a recycled row logs the transaction it
            // currently shows.
            this.itemView.setOnClickListener {
                Timber.d("Item [ ${item.type?.capitalize()}: ${item.amount} ] is tapped! ---------> [ Sam Reed ] <---------")
            }
        }
    }

    inner class SessionViewHolder(private val binding: ItemTimelineTransactionSessionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: Transaction) {
            // When networkIcon is null, any pending load is cleared and the icon view is emptied.
            item.networkIcon?.let {
                // Glide ties the request to the target view, so rebinding a recycled row cancels
                // any icon load still pending from the transaction it showed before.
                Glide.with(this.itemView.context).load(it)
                    .into(binding.imvItemTransactionSessionIcon)
            } ?: Glide.with(this.itemView.context).clear(binding.imvItemTransactionSessionIcon)
            binding.txvItemTimelineTransactionSessionStationName.text = item.stationName
            binding.txvItemTimelineTransactionSessionDuration.text = item.duration
            binding.txvItemTimelineTransactionSessionAmount.text = item.amount

            // As in the deposit row, the listener is reset on each bind and only logs the tapped
            // transaction's type and amount.
            this.itemView.setOnClickListener {
                Timber.d("Item [ ${item.type?.capitalize()}: ${item.amount} ] is tapped! ---------> [ Sam Reed ] <---------")
            }
        }
    }
}
