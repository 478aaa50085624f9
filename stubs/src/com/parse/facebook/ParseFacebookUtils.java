// Stand-in for the Parse Facebook sign-in utilities of the Parse community SDK (not served by the
// registry here, and Facebook sign-in cannot be had in this build): a sign-in answers that the user
// cancelled (no user, no error); a user counts as linked when its Parse auth data holds "facebook".
package com.parse.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import bolts.Task;
import com.parse.LogInCallback;
import com.parse.ParseUser;
import java.util.Collection;

public final class ParseFacebookUtils {
    private static boolean initialized;

    private ParseFacebookUtils() {}

    public static void initialize(Context context) { initialized = true; }

    public static boolean isLinked(ParseUser user) { return user != null && user.isLinked("facebook"); }

    public static Task<ParseUser> logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions, LogInCallback callback) {
        if (!initialized) throw new IllegalStateException("ParseFacebookUtils.initialize was not called");
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.done(null, null));
        return Task.forResult(null);
    }

    /** No sign-in screen is ever started, so no activity result is this class's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
}
