/*
 * Extends ViewPager so that a mostly vertical downward drag is reported to a registered
 * OnSwipeListener instead of being handled as paging. The touch-down position is stored and
 * compared with the touch-up position, and all other events go to ViewPager unchanged.
 */
package com.fendeza.evchargerlocator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.fendeza.evchargerlocator.data.model.listener.OnSwipeListener;

public class SwipeDownViewPager extends ViewPager implements OnSwipeListener {
    OnSwipeListener listener;
    Context mContext;
    /**
     * Coordinates are in view pixels; downX/downY persist between the ACTION_DOWN and ACTION_UP
     * events of one gesture.
     */
    float downX, downY, upX, upY;

    public SwipeDownViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public SwipeDownViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setOnSwipeDownListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();

            float deltaX = Math.abs(upX - downX);
            float deltaY = upY - downY;

            // Needs more than 200 px downward and under 100 px sideways; e.g. down at (50,100) and
            // up at (80,350) gives deltaX 30 and deltaY 250, so it fires. Upward drags give
            // negative deltaY and never fire.
            if (deltaY > 200 && deltaX < 100) {
                onSwipe();
                // Returning true consumes the up event, so ViewPager does not get it.
                return true;
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSwipe() {
        if (listener != null) {
            listener.onSwipe();
        }
    }
}
