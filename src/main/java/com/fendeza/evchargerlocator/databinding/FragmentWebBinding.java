/*
 * Gives typed access to the views of the web screen layout, among them a toolbar and a WebView.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up five
 * children by id, casts each to its field type and returns a holder only when every one is found.
 * The root ConstraintLayout is stored twice, as the private root and as the public background
 * field, so both name one object.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  /**
   * Same object as the value getRoot returns; bind fills it from the root itself, not from a child
   * lookup.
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
      @NonNull ConstraintLayout fragmentWebBackground, @NonNull ImageView imageViewWebLoading,
      @NonNull TextView textViewWebTitle, @NonNull Toolbar toolbarWeb,
      @NonNull WebView webViewWebContainer) {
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
    // No parent: the root's layout_ attributes give no LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView below does the add rather than
    // the inflater.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so it could not find the root's own id.
      // The root is cast directly instead, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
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

      id = R.id.toolbar_web;
      Toolbar toolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWeb == null) {
        break missingId;
      }

      id = R.id.web_view_web_container;
      WebView webViewWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebContainer == null) {
        break missingId;
      }

      return new FragmentWebBinding((ConstraintLayout) rootView, btnBack, fragmentWebBackground,
          imageViewWebLoading, textViewWebTitle, toolbarWeb, webViewWebContainer);
    }
    // id holds the first lookup that failed, turned into its package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
