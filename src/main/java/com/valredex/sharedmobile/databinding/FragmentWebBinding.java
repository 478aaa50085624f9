/*
 * Binds the fragment_web layout: a ConstraintLayout root holding a back button card, a loading
 * image, a title text, a toolbar and a WebView. Both inflate overloads pass the inflated tree to
 * bind. bind resolves the five children by id in a fixed order and constructs the holder only when
 * all are found. The root is also exposed as fragmentWebBackground, the same object that getRoot
 * returns.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  /**
   * Obtained by casting the root rather than by lookup. Styling it affects the whole fragment
   * root.
   */
  @NonNull
  public final ConstraintLayout fragmentWebBackground;

  @NonNull
  public final ImageView imageViewWebLoading;

  @NonNull
  public final TextView textViewWebTitle;

  @NonNull
  public final Toolbar toolbarWeb;

  @NonNull
  public final WebView webViewWebContainer;

  private FragmentWebBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack,
      @NonNull ConstraintLayout fragmentWebBackground,
      @NonNull ImageView imageViewWebLoading, @NonNull TextView textViewWebTitle,
      @NonNull Toolbar toolbarWeb, @NonNull WebView webViewWebContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fragmentWebBackground = fragmentWebBackground;
    this.imageViewWebLoading = imageViewWebLoading;
    this.textViewWebTitle = textViewWebTitle;
    this.toolbarWeb = toolbarWeb;
    this.webViewWebContainer = webViewWebContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, sets the root's layout params while attach is kept false. The later
    // addView runs only when attachToParent is true, and a null parent there throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back button is checked first. With both it and the toolbar missing, the exception
      // names btn_back.
      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The cast follows the first lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException only after the back button is found.
      ConstraintLayout fragmentWebBackground = (ConstraintLayout) rootView;

      id = R.id.image_view_web_loading;
      ImageView imageViewWebLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWebLoading == null) {
        break missingId;
      }

      id = R.id.text_view_web_title;
      TextView textViewWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWebTitle == null) {
        break missingId;
      }

      // The id is resolved here only to a view whose runtime type the assignment treats as
      // Toolbar. An id on a view of another class fails when the result is assigned, not with the
      // missing-view message.
      id = R.id.toolbar_web;
      Toolbar toolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWeb == null) {
        break missingId;
      }

      // The WebView is the last lookup. Reaching the return means all five children were present.
      id = R.id.web_view_web_container;
      WebView webViewWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebContainer == null) {
        break missingId;
      }

      return new FragmentWebBinding((ConstraintLayout) rootView, btnBack,
          fragmentWebBackground, imageViewWebLoading, textViewWebTitle, toolbarWeb,
          webViewWebContainer);
    }
    // Builds the error from the id left by the failed lookup. A missing WebView, for example,
    // yields a name ending in id/web_view_web_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
