/*
 * Binds the views of the layout_station_announcement layout to typed fields: a background card, an
 * icon text view, network and verified-account images, and title, content and time-ago text views.
 * inflate builds the tree and calls bind, which resolves each child by ID in order and throws with
 * the name of the first missing one. The root CardView serves twice, as the value getRoot returns
 * and as cardViewStroke. The two therefore refer to the same object, and any change made through
 * one shows through the other.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class LayoutStationAnnouncementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewBackground;

  @NonNull
  public final CardView cardViewStroke;

  @NonNull
  public final TextView faAnnouncementIcon;

  @NonNull
  public final ImageView imageViewNetworkIcon;

  @NonNull
  public final ImageView imageViewVerifiedAccount;

  @NonNull
  public final TextView textViewAnnouncementContent;

  @NonNull
  public final TextView textViewAnnouncementTitle;

  @NonNull
  public final TextView textViewTimeAgo;

  private LayoutStationAnnouncementBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewBackground, @NonNull CardView cardViewStroke,
      @NonNull TextView faAnnouncementIcon, @NonNull ImageView imageViewNetworkIcon,
      @NonNull ImageView imageViewVerifiedAccount, @NonNull TextView textViewAnnouncementContent,
      @NonNull TextView textViewAnnouncementTitle, @NonNull TextView textViewTimeAgo) {
    this.rootView = rootView;
    this.cardViewBackground = cardViewBackground;
    this.cardViewStroke = cardViewStroke;
    this.faAnnouncementIcon = faAnnouncementIcon;
    this.imageViewNetworkIcon = imageViewNetworkIcon;
    this.imageViewVerifiedAccount = imageViewVerifiedAccount;
    this.textViewAnnouncementContent = textViewAnnouncementContent;
    this.textViewAnnouncementTitle = textViewAnnouncementTitle;
    this.textViewTimeAgo = textViewTimeAgo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStationAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no container
    // LayoutParams and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStationAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive LayoutParams from it; adding is
    // done below. A true attachToParent with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_station_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStationAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first null stops the remaining lookups. For example, if fa_announcement_icon is absent,
    // the image and text views after it are never searched and the error names that ID.
    missingId: {
      id = R.id.cardView_background;
      CardView cardViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBackground == null) {
        break missingId;
      }

      // No lookup here: the stroke card is the root itself, cast directly, so this step cannot
      // come back null and leaves id unchanged. A root that is not a CardView throws
      // ClassCastException instead.
      CardView cardViewStroke = (CardView) rootView;

      id = R.id.fa_announcement_icon;
      TextView faAnnouncementIcon = ViewBindings.findChildViewById(rootView, id);
      if (faAnnouncementIcon == null) {
        break missingId;
      }

      id = R.id.imageView_network_icon;
      ImageView imageViewNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNetworkIcon == null) {
        break missingId;
      }

      id = R.id.imageView_verifiedAccount;
      ImageView imageViewVerifiedAccount = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVerifiedAccount == null) {
        break missingId;
      }

      id = R.id.textView_announcement_content;
      TextView textViewAnnouncementContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnnouncementContent == null) {
        break missingId;
      }

      id = R.id.textView_announcement_title;
      TextView textViewAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.textView_time_ago;
      TextView textViewTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeAgo == null) {
        break missingId;
      }

      // rootView and cardViewStroke receive the same reference, so getRoot() and cardViewStroke
      // are interchangeable.
      return new LayoutStationAnnouncementBinding((CardView) rootView, cardViewBackground,
          cardViewStroke, faAnnouncementIcon, imageViewNetworkIcon, imageViewVerifiedAccount,
          textViewAnnouncementContent, textViewAnnouncementTitle, textViewTimeAgo);
    }
    // id still holds the ID whose lookup returned null, because the cast for cardViewStroke never
    // assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
