// Stand-in for Play in-app review (it needs the Play Store on a device): there is no store to rate
// the app in, so the prompt is not shown; as on a device, the app is not told whether the person
// rated it, and each ReviewInfo serves one prompt.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() { return Tasks.forResult(new ReviewInfo()); }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (!reviewInfo.used) {
            reviewInfo.used = true;
            Log.d("ReviewManager", "review prompt for " + activity.getPackageName() + " (no store here: not shown)");
        }
        return Tasks.forResult(null);
    }
}
