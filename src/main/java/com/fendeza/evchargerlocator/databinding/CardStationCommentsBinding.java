/*
 * Wraps the card_station_comments layout in one object with typed fields. The layout is a CardView
 * root holding a progress bar, a comments RecyclerView and a 'more' text. inflate creates the
 * views and passes the root to bind, and bind resolves the three child ids in order and throws on
 * the first one that is absent. The root CardView is exposed twice, through getRoot and as
 * cardViewCardStationComments.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

/**
 * Represents the bindings for {@code card_station_comments.xml}
 */
@SuppressWarnings("all")
public final class CardStationCommentsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Always the same instance as rootView, since bind assigns the cast root to both.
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

    /**
     * Without a parent, the inflated card keeps no container layout params and is left unattached
     * until the caller adds it.
     */
    @NonNull
    public static CardStationCommentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardStationCommentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_station_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardStationCommentsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is used as the card itself instead of being searched for, so a root that is
            // not a CardView fails with ClassCastException before any child id is checked.
            CardView cardViewCardStationComments = (CardView) rootView;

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

            // Reached only when all three children were found; the two CardView arguments here are
            // the same object.
            return new CardStationCommentsBinding((CardView) rootView,
                    cardViewCardStationComments, progressBarStationComment, recyclerViewStationComments,
                    textViewStationCommentsMore);
        }
        // id is reassigned before each lookup, so here it names exactly the child whose lookup
        // broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
