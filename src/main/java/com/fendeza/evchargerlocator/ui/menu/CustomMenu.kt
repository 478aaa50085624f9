/*
 * Defines a menu option model and a RecyclerView adapter that shows a list of options, each row
 * with an optional icon and a text label. Each position is bound to its option, and tapping a row
 * runs that option's own callback first and then an optional shared callback, which a host can use
 * for follow-up work after any choice.
 */
package com.fendeza.evchargerlocator.ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.databinding.ItemSlideUpMenuOptionBinding
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

abstract class CustomMenu {

    /**
     * A null drawableId gives a row with its icon hidden instead of an empty icon.
     */
    data class MenuOption (
        val drawableId: Int?,
        val text: String,
        val onClickCallback: () -> Unit
    )

    class MenuOptionAdapter(
        private val actions: List<MenuOption>,
        private val commonCallback: (() -> Unit)?
    ) : RecyclerView.Adapter<MenuOptionAdapter.MenuOptionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuOptionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemSlideUpMenuOptionBinding.inflate(inflater, parent, false)
            return MenuOptionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MenuOptionViewHolder, position: Int) {
            val menuOption = actions[position]
            holder.bind(menuOption)
        }

        override fun getItemCount(): Int = actions.size

        inner class MenuOptionViewHolder(private val binding: ItemSlideUpMenuOptionBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(menuOption: MenuOption) {
                // Both branches set the icon because a recycled row may still show the icon of the
                // option it held before.
                if (menuOption.drawableId != null) {
                    binding.menuOptionIcon.setImageResource(menuOption.drawableId)
                    binding.menuOptionIcon.show()
                } else {
                    binding.menuOptionIcon.hide()
                }
                binding.menuOptionText.text = menuOption.text
                // The listener is replaced on every bind, so a recycled row never keeps an earlier
                // option's action; the option callback always runs before the shared one.
                itemView.setOnClickListener {
                    menuOption.onClickCallback()
                    commonCallback?.invoke()
                }
            }
        }
    }
}
