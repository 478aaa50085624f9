/*
 * Makes the map fragment's drawing surface transparent and sends its touches to a
 * MapTouchListener. onCreateView lets the superclass build the map layout, then findSurfaceView
 * searches it for the first SurfaceView, or TextureView on API 16+. A TextureView only gets the
 * listener. A SurfaceView also gets its holder format set, using a format computed once by
 * getDefaultPixelFormat and cached in pixelFormat.
 */
package com.MelnoNo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.maps.SupportMapFragment;

public class NiceSupportMapFragment extends SupportMapFragment {
	private View overlayView;
	/**
	 * -1 means the format is not computed yet; the first SurfaceView setup fills it, and later
	 * views created by this fragment reuse it.
	 */
	private int pixelFormat = -1;
	private boolean supportsTextureView = Build.VERSION.SDK_INT >= 16;
	private boolean supportsSdk17Format = Build.VERSION.SDK_INT >= 17;
	boolean transparentBackground = true;

	/**
	 * Searches depth first: a child group is searched before that child's own type is tested, and
	 * the first match anywhere ends the loop; returns null when the tree holds neither view type.
	 */
	private View findSurfaceView(ViewGroup layout) {
		View view = null;
		int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				view = findSurfaceView((ViewGroup) child);
				if (view != null) {
					break;
				}
			}
			if (child instanceof SurfaceView) {
				view = child;
				break;
			}
			// TextureView matches only when the API level check at construction allowed it.
			if (supportsTextureView) {
				if (child instanceof TextureView) {
					view = child;
					break;
				}
			}
		}
		return view;
	}

	/**
	 * On API 17+ returns the fixed value 1 without asking the display. Earlier versions take the
	 * default display's format and switch to RGBA_8888 when that format has no alpha channel, so
	 * the surface can show transparency.
	 */
	private int getDefaultPixelFormat() {
		int format;
		if (supportsSdk17Format) {
			format = 1;
		} else {
			// Needs the fragment to be attached to an activity at this point.
			WindowManager mgr = (WindowManager) this.getActivity()
					.getSystemService(Context.WINDOW_SERVICE);
			Display disp = mgr.getDefaultDisplay();
			format = disp.getPixelFormat();
			if (!PixelFormat.formatHasAlpha(format)) {
				format = PixelFormat.RGBA_8888;
			}
		}
		return format;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup layout = (ViewGroup) super.onCreateView(inflater, container,
				savedInstanceState);
		// Zero alpha makes the map container see-through.
		layout.setBackgroundColor(0x00000000);
		overlayView = findSurfaceView(layout);
		if (overlayView != null) {
			overlayView.setBackgroundColor(0x00000000);
			OnTouchListener listener = new MapTouchListener(this);
			// The else branch can cast to SurfaceView because findSurfaceView returns only a
			// SurfaceView, a TextureView when supported, or null, which is excluded above.
			if (supportsTextureView && overlayView instanceof TextureView) {
				TextureView view = (TextureView) overlayView;
				view.setOnTouchListener(listener);
			}
			else {
				SurfaceView view = (SurfaceView) overlayView;
				SurfaceHolder holder = view.getHolder(); 
			    if (pixelFormat == -1) {
			      pixelFormat  = getDefaultPixelFormat();
			    }
			    holder.setFormat(pixelFormat);
				view.setOnTouchListener(listener);
			}
		}
		return layout;
	}
}
