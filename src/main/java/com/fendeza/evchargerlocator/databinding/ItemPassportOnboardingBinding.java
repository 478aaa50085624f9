/*
 * Binds the item_passport_onboarding layout, whose root is a ScrollView containing an image, a
 * title and a description text. inflate builds the tree from the layout resource and passes it to
 * bind. bind finds the three children by id in the order image, description, title, then wraps
 * them with the root. If any of them is absent, bind throws an exception naming the first missing
 * id instead of returning.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemPassportOnboardingBinding implements ViewBinding {
  /**
   * Declared as ScrollView, so getRoot hands callers a view they can scroll without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageViewItemPassportOnboarding;

  @NonNull
  public final TextView textViewItemPassportOnboardingDescription;

  @NonNull
  public final TextView textViewItemPassportOnboardingTitle;

  private ItemPassportOnboardingBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageViewItemPassportOnboarding,
      @NonNull TextView textViewItemPassportOnboardingDescription,
      @NonNull TextView textViewItemPassportOnboardingTitle) {
    this.rootView = rootView;
    this.imageViewItemPassportOnboarding = imageViewItemPassportOnboarding;
    this.textViewItemPassportOnboardingDescription = textViewItemPassportOnboardingDescription;
    this.textViewItemPassportOnboardingTitle = textViewItemPassportOnboardingTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassportOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so root layout parameters written in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassportOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching; when attachToParent is true, addView attaches
    // the root afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_passport_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassportOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block jumps past the return straight to the throw, carrying in id the
    // lookup that returned null.
    missingId: {
      id = R.id.image_view_item_passport_onboarding;
      ImageView imageViewItemPassportOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemPassportOnboarding == null) {
        break missingId;
      }

      id = R.id.text_view_item_passport_onboarding_description;
      // The description is looked up before the title, so if both are missing the message names
      // the description id.
      TextView textViewItemPassportOnboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemPassportOnboardingDescription == null) {
        break missingId;
      }

      id = R.id.text_view_item_passport_onboarding_title;
      TextView textViewItemPassportOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemPassportOnboardingTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; anything else throws
      // ClassCastException even though all three children were found.
      return new ItemPassportOnboardingBinding((ScrollView) rootView,
          imageViewItemPassportOnboarding, textViewItemPassportOnboardingDescription,
          textViewItemPassportOnboardingTitle);
    }
    // Produces a name such as
    // com.fendeza.evchargerlocator:id/text_view_item_passport_onboarding_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
