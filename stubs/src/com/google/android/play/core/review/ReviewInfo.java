// Stand-in for Play in-app review (it needs the Play Store on a device): the permission to show the
// review prompt once.
package com.google.android.play.core.review;

public final class ReviewInfo {
    boolean used;
}
