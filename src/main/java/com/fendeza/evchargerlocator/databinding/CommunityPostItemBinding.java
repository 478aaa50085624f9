/*
 * Binds the community_post_item layout to typed fields: a LinearLayout root and eighteen views
 * beneath it, made up of six nested LinearLayouts, seven image views and five text views. The two
 * inflate overloads both end in bind, which is also usable on a view that was inflated elsewhere.
 * bind looks up each of the eighteen IDs in a fixed order under the root and creates an instance
 * only when all are present, so every public field is non-null and never changes after
 * construction. A missing view makes bind throw with that view's resource name instead of
 * returning a partly filled object.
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

public final class CommunityPostItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout only after every child has been
   * found, so a root of another type surfaces as ClassCastException at the very end.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested layouts such as this one are found by ID from the root like leaf views, so moving a
   * view between containers in the layout does not change how it is bound.
   */
  @NonNull
  public final LinearLayout communityActivityLayout;

  @NonNull
  public final TextView communityPostAddress;

  @NonNull
  public final LinearLayout communityPostContentLayout;

  /**
   * Held as a LinearLayout; the layout must declare this ID on a LinearLayout or a subclass of it,
   * since the found view is assigned to that type.
   */
  @NonNull
  public final LinearLayout communityPostDivider;

  /**
   * All five image fields are required; the layout must declare every one of them even when a post
   * shows fewer pictures, because presence, not visibility, is what bind checks.
   */
  @NonNull
  public final ImageView communityPostImage;

  @NonNull
  public final ImageView communityPostImage2;

  @NonNull
  public final ImageView communityPostImage3;

  @NonNull
  public final ImageView communityPostImage4;

  @NonNull
  public final ImageView communityPostImage5;

  @NonNull
  public final ImageView communityPostLikeBtn;

  @NonNull
  public final LinearLayout communityPostLikeLayout;

  @NonNull
  public final TextView communityPostLikesCount;

  @NonNull
  public final LinearLayout communityPostPicturesLayout;

  @NonNull
  public final TextView communityPostText;

  @NonNull
  public final TextView communityPostTimestamp;

  @NonNull
  public final ImageView communityUserImage;

  @NonNull
  public final TextView communityUsername;

  @NonNull
  public final LinearLayout postUsernameTimeLayout;

  /**
   * Private, so only bind creates instances, and it does so only once every argument has been
   * found.
   */
  private CommunityPostItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout communityActivityLayout, @NonNull TextView communityPostAddress,
      @NonNull LinearLayout communityPostContentLayout, @NonNull LinearLayout communityPostDivider,
      @NonNull ImageView communityPostImage, @NonNull ImageView communityPostImage2,
      @NonNull ImageView communityPostImage3, @NonNull ImageView communityPostImage4,
      @NonNull ImageView communityPostImage5, @NonNull ImageView communityPostLikeBtn,
      @NonNull LinearLayout communityPostLikeLayout, @NonNull TextView communityPostLikesCount,
      @NonNull LinearLayout communityPostPicturesLayout, @NonNull TextView communityPostText,
      @NonNull TextView communityPostTimestamp, @NonNull ImageView communityUserImage,
      @NonNull TextView communityUsername, @NonNull LinearLayout postUsernameTimeLayout) {
    this.rootView = rootView;
    this.communityActivityLayout = communityActivityLayout;
    this.communityPostAddress = communityPostAddress;
    this.communityPostContentLayout = communityPostContentLayout;
    this.communityPostDivider = communityPostDivider;
    this.communityPostImage = communityPostImage;
    this.communityPostImage2 = communityPostImage2;
    this.communityPostImage3 = communityPostImage3;
    this.communityPostImage4 = communityPostImage4;
    this.communityPostImage5 = communityPostImage5;
    this.communityPostLikeBtn = communityPostLikeBtn;
    this.communityPostLikeLayout = communityPostLikeLayout;
    this.communityPostLikesCount = communityPostLikesCount;
    this.communityPostPicturesLayout = communityPostPicturesLayout;
    this.communityPostText = communityPostText;
    this.communityPostTimestamp = communityPostTimestamp;
    this.communityUserImage = communityUserImage;
    this.communityUsername = communityUsername;
    this.postUsernameTimeLayout = postUsernameTimeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes LayoutInflater use parent only to build the
    // root's layout params, as a list adapter needs when it later attaches the row itself.
    View root = inflater.inflate(R.layout.community_post_item, parent, false);
    // When attaching, parent must be non-null; the root is added before bind runs, so a later
    // missing-view exception leaves it already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it holding the ID that failed, which
      // the throw below reports.
      id = R.id.community_activity_layout;
      LinearLayout communityActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityActivityLayout == null) {
        break missingId;
      }

      id = R.id.community_post_address;
      TextView communityPostAddress = ViewBindings.findChildViewById(rootView, id);
      if (communityPostAddress == null) {
        break missingId;
      }

      id = R.id.community_post_content_layout;
      LinearLayout communityPostContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityPostContentLayout == null) {
        break missingId;
      }

      // The lookup uses the resource name exactly as declared, community_Post_divider with its
      // capital P, while the field uses the camel-case form communityPostDivider.
      id = R.id.community_Post_divider;
      LinearLayout communityPostDivider = ViewBindings.findChildViewById(rootView, id);
      if (communityPostDivider == null) {
        break missingId;
      }

      // The five image lookups run in numbered order; e.g. if only community_post_image4 is
      // absent, the first three images and the six views before them are found and discarded, and
      // the message names community_post_image4.
      id = R.id.community_post_image;
      ImageView communityPostImage = ViewBindings.findChildViewById(rootView, id);
      if (communityPostImage == null) {
        break missingId;
      }

      id = R.id.community_post_image2;
      ImageView communityPostImage2 = ViewBindings.findChildViewById(rootView, id);
      if (communityPostImage2 == null) {
        break missingId;
      }

      id = R.id.community_post_image3;
      ImageView communityPostImage3 = ViewBindings.findChildViewById(rootView, id);
      if (communityPostImage3 == null) {
        break missingId;
      }

      id = R.id.community_post_image4;
      ImageView communityPostImage4 = ViewBindings.findChildViewById(rootView, id);
      if (communityPostImage4 == null) {
        break missingId;
      }

      id = R.id.community_post_image5;
      ImageView communityPostImage5 = ViewBindings.findChildViewById(rootView, id);
      if (communityPostImage5 == null) {
        break missingId;
      }

      id = R.id.community_post_like_btn;
      ImageView communityPostLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (communityPostLikeBtn == null) {
        break missingId;
      }

      id = R.id.community_post_like_layout;
      LinearLayout communityPostLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityPostLikeLayout == null) {
        break missingId;
      }

      id = R.id.community_post_likes_count;
      TextView communityPostLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (communityPostLikesCount == null) {
        break missingId;
      }

      id = R.id.community_post_pictures_layout;
      LinearLayout communityPostPicturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityPostPicturesLayout == null) {
        break missingId;
      }

      id = R.id.community_post_text;
      TextView communityPostText = ViewBindings.findChildViewById(rootView, id);
      if (communityPostText == null) {
        break missingId;
      }

      id = R.id.community_post_timestamp;
      TextView communityPostTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (communityPostTimestamp == null) {
        break missingId;
      }

      id = R.id.community_user_image;
      ImageView communityUserImage = ViewBindings.findChildViewById(rootView, id);
      if (communityUserImage == null) {
        break missingId;
      }

      id = R.id.community_username;
      TextView communityUsername = ViewBindings.findChildViewById(rootView, id);
      if (communityUsername == null) {
        break missingId;
      }

      id = R.id.post_username_time_layout;
      LinearLayout postUsernameTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postUsernameTimeLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; argument order must follow the
      // constructor's parameter list, since several parameters share a type and a swap would still
      // compile.
      return new CommunityPostItemBinding((LinearLayout) rootView, communityActivityLayout,
          communityPostAddress, communityPostContentLayout, communityPostDivider,
          communityPostImage, communityPostImage2, communityPostImage3, communityPostImage4,
          communityPostImage5, communityPostLikeBtn, communityPostLikeLayout,
          communityPostLikesCount, communityPostPicturesLayout, communityPostText,
          communityPostTimestamp, communityUserImage, communityUsername, postUsernameTimeLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name; it throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
