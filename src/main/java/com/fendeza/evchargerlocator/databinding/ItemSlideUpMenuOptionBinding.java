/*
 * Binds the item_slide_up_menu_option layout, a LinearLayout root holding one icon image and one
 * label text. inflate builds the row and passes it to bind, which finds the icon and then the text
 * by id before constructing the binding. If either is missing, bind throws an exception naming
 * that view's resource id.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemSlideUpMenuOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuOptionIcon;

  @NonNull
  public final TextView menuOptionText;

  private ItemSlideUpMenuOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuOptionIcon, @NonNull TextView menuOptionText) {
    this.rootView = rootView;
    this.menuOptionIcon = menuOptionIcon;
    this.menuOptionText = menuOptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideUpMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root's XML layout parameters are not applied, and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideUpMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation, never by the inflater, so a null
    // parent is allowed only when it is false.
    View root = inflater.inflate(R.layout.item_slide_up_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideUpMenuOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The icon is checked before the text; if both are missing, the exception names
    // menu_option_icon.
    missingId: {
      id = R.id.menu_option_icon;
      ImageView menuOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuOptionIcon == null) {
        break missingId;
      }

      id = R.id.menu_option_text;
      TextView menuOptionText = ViewBindings.findChildViewById(rootView, id);
      if (menuOptionText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new ItemSlideUpMenuOptionBinding((LinearLayout) rootView, menuOptionIcon,
          menuOptionText);
    }
    // Gives a name such as com.fendeza.evchargerlocator:id/menu_option_text for the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
