/*
 * Shows a list of menu options in a slide-up dialog. onCreate inflates and sets the content view
 * before it fills the list, because the list view comes from that binding. The adapter gets
 * dismiss as its shared callback, so tapping any option runs that option's action and then closes
 * the dialog. A custom divider decoration draws a tinted line between rows.
 */
package com.fendeza.evchargerlocator.ui.menu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.DialogSlideUpMenuBinding
import com.fendeza.evchargerlocator.view.SlideUpDialog
import android.view.ViewGroup

class SlideUpMenuDialog(
    context: Context,
    private val actions: List<CustomMenu.MenuOption>
) : SlideUpDialog(context) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogSlideUpMenuBinding

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )

        binding = DialogSlideUpMenuBinding.inflate( layoutInflater )
        setContentView( binding.root )

        populateOptionsRecyclerView()
    }

    private fun populateOptionsRecyclerView() {
        binding.recyclerviewMenuOptions.layoutManager = LinearLayoutManager( context )
        binding.recyclerviewMenuOptions.adapter = CustomMenu.MenuOptionAdapter( actions ) {
            dismiss()
        }

        // Draws a divider below every item except the last one
        val separator = object: DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val childCount = parent.childCount
                // Only attached rows are counted, so with 4 visible rows the loop draws 3
                // dividers, and with 0 or 1 row it draws none.
                for (i in 0 until childCount - 1) {
                    val child: View = parent.getChildAt(i)
                    drawable?.let { divider ->
                        val params = child.layoutParams as? ViewGroup.MarginLayoutParams
                        // The divider starts below the child's bottom margin: a child bottom of
                        // 120 with a margin of 8 gives a top of 128 and a bottom of 128 plus the
                        // drawable height.
                        val top = child.bottom + (params?.bottomMargin ?: 0)
                        val bottom = top + (drawable?.intrinsicHeight ?: 0)
                        divider.setBounds(left, top, right, bottom)
                    }
                    // Drawing comes after the bounds are set, so each divider is drawn at the
                    // position computed for its own row; a null drawable draws nothing.
                    drawable?.draw(c)
                }
            }
        }

        try {
            val drawable = ContextCompat.getDrawable(context, R.drawable.background_strike_through)
            drawable?.setTint(Color.parseColor("#E0E0E0"))
            // If the drawable lookup returns null, setDrawable is skipped and the decoration is
            // still added with whatever drawable it already holds.
            drawable?.let {
                separator.setDrawable(it)
            }
            binding.recyclerviewMenuOptions.addItemDecoration(separator)
        } catch (e: Exception) {
            // The separator is optional; the menu works without it
        }
    }
}
