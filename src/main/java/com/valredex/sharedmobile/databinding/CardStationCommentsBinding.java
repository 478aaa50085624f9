/*
 * Wraps the card_station_comments layout, whose root is a CardView. The root is exposed both
 * through getRoot and as cardViewCardStationComments, and three children are found by id. inflate
 * feeds bind, and bind throws a NullPointerException naming the first of those three ids that is
 * absent.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CardStationCommentsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView. bind casts the root instead of searching for it, so this view can
   * never be reported missing.
   */
  @NonNull
  public final CardView cardViewCardStationComments;

  @NonNull
  public final ProgressBar progressBarStationComment;

  @NonNull
  public final RecyclerView recyclerViewStationComments;

  @NonNull
  public final TextView textViewStationCommentsMore;

  private CardStationCommentsBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewCardStationComments,
      @NonNull ProgressBar progressBarStationComment,
      @NonNull RecyclerView recyclerViewStationComments,
      @NonNull TextView textViewStationCommentsMore) {
    this.rootView = rootView;
    this.cardViewCardStationComments = cardViewCardStationComments;
    this.progressBarStationComment = progressBarStationComment;
    this.recyclerViewStationComments = recyclerViewStationComments;
    this.textViewStationCommentsMore = textViewStationCommentsMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStationCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root CardView gets no layout params from the XML until the caller adds
    // it with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStationCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, since attachToRoot is false, and an attach with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.card_station_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStationCommentsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Casting first means a root that is not a CardView throws ClassCastException before any
      // child lookup runs.
      CardView cardViewCardStationComments = (CardView) rootView;

      // id is updated before each search so that, if this one returns null, the break leaves
      // progress_bar_station_comment as the reported name.
      id = R.id.progress_bar_station_comment;
      ProgressBar progressBarStationComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStationComment == null) {
        break missingId;
      }

      id = R.id.recycler_view_station_comments;
      RecyclerView recyclerViewStationComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStationComments == null) {
        break missingId;
      }

      id = R.id.text_view_station_comments_more;
      TextView textViewStationCommentsMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationCommentsMore == null) {
        break missingId;
      }

      // rootView is cast a second time and passed twice, so the root field and the first public
      // field end up holding the identical CardView.
      return new CardStationCommentsBinding((CardView) rootView, cardViewCardStationComments,
          progressBarStationComment, recyclerViewStationComments, textViewStationCommentsMore);
    }
    // Reached only via a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
