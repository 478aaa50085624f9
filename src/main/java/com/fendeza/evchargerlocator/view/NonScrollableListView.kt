package com.fendeza.evchargerlocator.view

import android.content.Context
import android.util.AttributeSet
import com.fendeza.evchargerlocator.FullListView

/**
 * A list that is as tall as all its rows, for use inside a scroll view; see [FullListView].
 */
class NonScrollableListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.listViewStyle
) : FullListView(context, attrs, defStyle)
