/*
 * Binds the card_user_profile layout: a CardView root holding an avatar, alias, vehicle and
 * balance texts, a balance button, two LinearLayouts, and three count and title text pairs for
 * check-ins, comments and photos. Both inflate overloads end in bind. bind looks up each child by
 * id in a fixed order and constructs the holder only once all thirteen are found. The root is
 * exposed twice, through getRoot and through cardViewCardUserProfile, which hold the same object.
 */
package com.valredex.sharedmobile.databinding;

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

import com.valredex.sharedmobile.R;

public final class CardUserProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the layout's top view and the same instance as
   * cardViewCardUserProfile.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCardUserProfileBalance;

  /**
   * Not found by id. bind fills it by casting the root, so changing it changes the whole card.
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

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params for that parent
    // type without attaching the view yet. Attachment then happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.card_user_profile, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException,
      // so attaching requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. When a break leaves the block, it still names the
    // view that came back null.
    int id;
    // Each null lookup breaks out of this labeled block to the throw after it. Falling through to
    // the end of the block is impossible because the block ends in a return, so the throw runs
    // only on a missing view.
    missingId: {
      id = R.id.button_card_user_profile_balance;
      // findChildViewById searches the root's descendants rather than the root itself. It returns
      // null when the id is absent, which is how a missing view is detected.
      Button buttonCardUserProfileBalance = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardUserProfileBalance == null) {
        break missingId;
      }

      // This cast comes after the button lookup. A layout missing the button therefore reports the
      // missing id, even when its root is not a CardView and the cast would fail.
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

      // Lookups run in field order, and the first null stops the search. If both the alias and the
      // vehicle text are missing, only the alias id appears in the exception.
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

      // Reached only after all thirteen lookups succeed, which is why every field can be marked
      // NonNull.
      return new CardUserProfileBinding((CardView) rootView, buttonCardUserProfileBalance,
          cardViewCardUserProfile, imageViewCardUserProfileAvatar,
          linearLayoutCardUserProfileActions, linearLayoutCardUserProfileBalance,
          textViewCardUserProfileAlias, textViewCardUserProfileBalance,
          textViewCardUserProfileVehicle, textViewUserProfileCheckIns,
          textViewUserProfileCheckInsTitle, textViewUserProfileComments,
          textViewUserProfileCommentsTitle, textViewUserProfilePhotos,
          textViewUserProfilePhotosTitle);
    }
    // getResourceName turns the int id into its package-qualified name. A missing photos title
    // gives a message ending in id/text_view_user_profile_photos_title. The failure surfaces as
    // NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
