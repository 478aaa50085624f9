/*
 * Wraps the station photo layout so screen code reaches its views through typed fields instead of
 * repeated id lookups. Both inflate overloads build the view tree from the layout resource and
 * pass it to bind. bind finds each required child, checks it by cast and only then calls the
 * private constructor, so any instance holds eight non-null views plus the root. If a layout
 * change drops one of these views, bind throws an exception naming the missing id, rather than
 * leaving a null field to fail later.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fendeza.evchargerlocator.R;

public final class FragmentStationPhotoBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out by getRoot. It is typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addPhotoBtn;

  @NonNull
  public final ConstraintLayout addPhotoConstraintlayout;

  @NonNull
  public final CardView buttonBack;

  @NonNull
  public final TextView currentPhotoIndex;

  @NonNull
  public final ImageView imageviewUserPicture;

  @NonNull
  public final TextView textViewStationPhotoAuthor;

  @NonNull
  public final TextView textviewPhotoCreatedAt;

  @NonNull
  public final ViewPager viewPagerStationPhoto;

  /**
   * Private, so instances are made only by bind once all lookups have succeeded; it just stores
   * the references.
   */
  private FragmentStationPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addPhotoBtn, @NonNull ConstraintLayout addPhotoConstraintlayout,
      @NonNull CardView buttonBack, @NonNull TextView currentPhotoIndex,
      @NonNull ImageView imageviewUserPicture, @NonNull TextView textViewStationPhotoAuthor,
      @NonNull TextView textviewPhotoCreatedAt, @NonNull ViewPager viewPagerStationPhoto) {
    this.rootView = rootView;
    this.addPhotoBtn = addPhotoBtn;
    this.addPhotoConstraintlayout = addPhotoConstraintlayout;
    this.buttonBack = buttonBack;
    this.currentPhotoIndex = currentPhotoIndex;
    this.imageviewUserPicture = imageviewUserPicture;
    this.textViewStationPhotoAuthor = textViewStationPhotoAuthor;
    this.textviewPhotoCreatedAt = textviewPhotoCreatedAt;
    this.viewPagerStationPhoto = viewPagerStationPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams suited to parent's
    // class, while the add happens below. attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_station_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationPhotoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_photo_btn;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to the declared type. A view with this id but another class therefore throws
      // ClassCastException instead of breaking out.
      CardView addPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoBtn == null) {
        break missingId;
      }

      id = R.id.add_photo_constraintlayout;
      ConstraintLayout addPhotoConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoConstraintlayout == null) {
        break missingId;
      }

      id = R.id.button_back;
      CardView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.current_photo_index;
      TextView currentPhotoIndex = ViewBindings.findChildViewById(rootView, id);
      if (currentPhotoIndex == null) {
        break missingId;
      }

      id = R.id.imageview_user_picture;
      ImageView imageviewUserPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageviewUserPicture == null) {
        break missingId;
      }

      id = R.id.text_view_station_photo_author;
      TextView textViewStationPhotoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationPhotoAuthor == null) {
        break missingId;
      }

      id = R.id.textview_photo_created_at;
      TextView textviewPhotoCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (textviewPhotoCreatedAt == null) {
        break missingId;
      }

      id = R.id.view_pager_station_photo;
      ViewPager viewPagerStationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerStationPhoto == null) {
        break missingId;
      }

      return new FragmentStationPhotoBinding((ConstraintLayout) rootView, addPhotoBtn,
          addPhotoConstraintlayout, buttonBack, currentPhotoIndex, imageviewUserPicture,
          textViewStationPhotoAuthor, textviewPhotoCreatedAt, viewPagerStationPhoto);
    }
    // Reached only through a break, so id still holds the first id that was not found.
    // getResourceName turns it into the package:type/entry form, so a missing back card gives a
    // message ending in id/button_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
