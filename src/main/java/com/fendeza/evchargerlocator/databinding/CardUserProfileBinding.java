/*
 * Wraps the card_user_profile layout in an object holding final references to its CardView root
 * and thirteen required children. The inflate methods inflate the layout and pass its root to
 * bind, and bind can also be called directly on a view already inflated from it. bind looks up
 * each child by id in a fixed order, stops at the first one absent, and throws with that id's
 * resource name. As a result, any instance a caller holds has every field non-null and pointing at
 * the live views of that hierarchy.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Fields are assigned once in the constructor; callers set text, images and listeners on them
 * directly.
 */
public final class CardUserProfileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCardUserProfileBalance;

  /**
   * Same object as rootView, taken by casting the root, not by lookup.
   */
  @NonNull
  public final CardView cardViewCardUserProfile;

  @NonNull
  public final ImageView imageViewCardUserProfileAvatar;

  @NonNull
  public final LinearLayout linearLayoutCardUserProfileActions;

  @NonNull
  public final LinearLayout linearLayoutCardUserProfileBalance;

  @NonNull
  public final TextView textViewCardUserProfileAlias;

  @NonNull
  public final TextView textViewCardUserProfileBalance;

  @NonNull
  public final TextView textViewCardUserProfileVehicle;

  @NonNull
  public final TextView textViewUserProfileCheckIns;

  @NonNull
  public final TextView textViewUserProfileCheckInsTitle;

  @NonNull
  public final TextView textViewUserProfileComments;

  @NonNull
  public final TextView textViewUserProfileCommentsTitle;

  @NonNull
  public final TextView textViewUserProfilePhotos;

  @NonNull
  public final TextView textViewUserProfilePhotosTitle;

  /**
   * Private so instances only come from bind, after every view has been found.
   */
  private CardUserProfileBinding(@NonNull CardView rootView,
      @NonNull Button buttonCardUserProfileBalance, @NonNull CardView cardViewCardUserProfile,
      @NonNull ImageView imageViewCardUserProfileAvatar,
      @NonNull LinearLayout linearLayoutCardUserProfileActions,
      @NonNull LinearLayout linearLayoutCardUserProfileBalance,
      @NonNull TextView textViewCardUserProfileAlias,
      @NonNull TextView textViewCardUserProfileBalance,
      @NonNull TextView textViewCardUserProfileVehicle,
      @NonNull TextView textViewUserProfileCheckIns,
      @NonNull TextView textViewUserProfileCheckInsTitle,
      @NonNull TextView textViewUserProfileComments,
      @NonNull TextView textViewUserProfileCommentsTitle,
      @NonNull TextView textViewUserProfilePhotos,
      @NonNull TextView textViewUserProfilePhotosTitle) {
    this.rootView = rootView;
    this.buttonCardUserProfileBalance = buttonCardUserProfileBalance;
    this.cardViewCardUserProfile = cardViewCardUserProfile;
    this.imageViewCardUserProfileAvatar = imageViewCardUserProfileAvatar;
    this.linearLayoutCardUserProfileActions = linearLayoutCardUserProfileActions;
    this.linearLayoutCardUserProfileBalance = linearLayoutCardUserProfileBalance;
    this.textViewCardUserProfileAlias = textViewCardUserProfileAlias;
    this.textViewCardUserProfileBalance = textViewCardUserProfileBalance;
    this.textViewCardUserProfileVehicle = textViewCardUserProfileVehicle;
    this.textViewUserProfileCheckIns = textViewUserProfileCheckIns;
    this.textViewUserProfileCheckInsTitle = textViewUserProfileCheckInsTitle;
    this.textViewUserProfileComments = textViewUserProfileComments;
    this.textViewUserProfileCommentsTitle = textViewUserProfileCommentsTitle;
    this.textViewUserProfilePhotos = textViewUserProfilePhotos;
    this.textViewUserProfilePhotosTitle = textViewUserProfilePhotosTitle;
  }

  /**
   * Returns the root given to bind; with attachToParent false the caller must attach it itself.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied to the root, and it is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called.
   */
  @NonNull
  public static CardUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent; the parent
    // only supplies layout params, and attaching is done on the next line if requested.
    View root = inflater.inflate(R.layout.card_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws with root already in parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is a CardView containing every required child, and any other root type
   * gives ClassCastException at the casts. Because lookups run in the order below, when several
   * views are absent the message names only the earliest; for example, with both the avatar image
   * and the photos title missing it names the avatar's id.
   */
  @NonNull
  public static CardUserProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // id is set before each lookup so that, when the block is left early, it still holds the id
      // that was not found.
      id = R.id.button_card_user_profile_balance;
      Button buttonCardUserProfileBalance = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardUserProfileBalance == null) {
        break missingId;
      }

      // Reference to rootView itself, so it needs no null check.
      CardView cardViewCardUserProfile = (CardView) rootView;

      id = R.id.image_view_card_user_profile_avatar;
      ImageView imageViewCardUserProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardUserProfileAvatar == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_user_profile_actions;
      LinearLayout linearLayoutCardUserProfileActions = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardUserProfileActions == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_user_profile_balance;
      LinearLayout linearLayoutCardUserProfileBalance = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardUserProfileBalance == null) {
        break missingId;
      }

      id = R.id.text_view_card_user_profile_alias;
      TextView textViewCardUserProfileAlias = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardUserProfileAlias == null) {
        break missingId;
      }

      id = R.id.text_view_card_user_profile_balance;
      TextView textViewCardUserProfileBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardUserProfileBalance == null) {
        break missingId;
      }

      id = R.id.text_view_card_user_profile_vehicle;
      TextView textViewCardUserProfileVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardUserProfileVehicle == null) {
        break missingId;
      }

      id = R.id.text_view_user_profile_check_ins;
      TextView textViewUserProfileCheckIns = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileCheckIns == null) {
        break missingId;
      }

      id = R.id.text_view_user_profile_check_ins_title;
      TextView textViewUserProfileCheckInsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileCheckInsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_user_profile_comments;
      TextView textViewUserProfileComments = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileComments == null) {
        break missingId;
      }

      id = R.id.text_view_user_profile_comments_title;
      TextView textViewUserProfileCommentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfileCommentsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_user_profile_photos;
      TextView textViewUserProfilePhotos = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfilePhotos == null) {
        break missingId;
      }

      id = R.id.text_view_user_profile_photos_title;
      TextView textViewUserProfilePhotosTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserProfilePhotosTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new CardUserProfileBinding((CardView) rootView, buttonCardUserProfileBalance,
          cardViewCardUserProfile, imageViewCardUserProfileAvatar,
          linearLayoutCardUserProfileActions, linearLayoutCardUserProfileBalance,
          textViewCardUserProfileAlias, textViewCardUserProfileBalance,
          textViewCardUserProfileVehicle, textViewUserProfileCheckIns,
          textViewUserProfileCheckInsTitle, textViewUserProfileComments,
          textViewUserProfileCommentsTitle, textViewUserProfilePhotos,
          textViewUserProfilePhotosTitle);
    }
    // getResourceName converts the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial object, so callers never receive null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
