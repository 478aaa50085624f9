/*
 * ListView that measures itself tall enough to show every adapter row at once, instead of a
 * scrolling window of rows. onMeasure keeps the width chosen by the superclass and replaces the
 * height with the total row height plus dividers and any background padding.
 */
package com.fendeza.evchargerlocator;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FullListView extends ListView
{    
    public FullListView(Context context)
    {
		super(context);
	}
	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FullListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    int width =  getMeasuredWidth();
	    int totalHeight = 0;
	    // UNSPECIFIED lets each row report its natural height, whatever the list's own limits are.
	    int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	    ListAdapter adapter = getAdapter();
	    int count = adapter.getCount();
	    for (int index = 0; index < count; index++){
	        // Each measure pass builds a fresh row view for every position, passing no view to
	        // recycle.
	        View view = adapter.getView(index, null, this);
	        view.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
	        totalHeight += view.getMeasuredHeight();
	    }
	    if (this.getBackground() != null) {
		    Rect rect = new Rect ();
		    this.getBackground ().getPadding (rect);
		    // Dividers sit only between rows: 3 rows with divider height 2 add 2 * (3 - 1) = 4,
		    // and Math.max keeps an empty list from adding a negative amount.
		    setMeasuredDimension(width, totalHeight +  (getDividerHeight() * Math.max(count - 1, 0)) + rect.top + rect.bottom);
	    }
	    else setMeasuredDimension(width, totalHeight + (getDividerHeight() * Math.max(count - 1, 0)));
	}
}
