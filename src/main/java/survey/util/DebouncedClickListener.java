/*
 * Base click listener that forwards a click to onDebouncedClick only when more than 600 ms have
 * passed since the last click it accepted.
 */
package survey.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private static final long CLICK_DELTA = 600;

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Since lastClickTime starts at 0, the first click passes. The window counts from accepted
        // clicks only: with one accepted at 1000, a click at 1500 is dropped, one at 1600 is
        // dropped too, and one at 1601 passes.
        if (currentTime - lastClickTime > CLICK_DELTA) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
