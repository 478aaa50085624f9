/*
 * Lists profile actions, each row with an icon and a title. A tap runs the action's own click
 * handler and then an optional callback shared by all rows.
 */
package com.fendeza.evchargerlocator.ui.adapter.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.databinding.ItemProfileActionBinding
import com.valredex.foundation.models.Action

class ActionRecyclerAdapter(
    private var actions: List<Action>,
    private val commonCallback: (() -> Unit)? = null
) : RecyclerView.Adapter<ActionRecyclerAdapter.ActionViewHolder>() {

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding = ItemProfileActionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(actions[position])
    }

    inner class ActionViewHolder(private val binding: ItemProfileActionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(action: Action) {
            // The drawable id goes to the view named textViewIconFont through setImageResource.
            binding.textViewIconFont.setImageResource(action.drawableId)
            binding.textViewItemProfileActionTitle.text = action.title
            itemView.setOnClickListener {
                // The action's handler runs first, then the shared callback; either may be null,
                // and a null one is skipped.
                action.clickEvent?.invoke()
                commonCallback?.invoke()
            }
        }
    }
}
