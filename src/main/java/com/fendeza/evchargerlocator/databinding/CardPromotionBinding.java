/*
 * Binds the card_promotion layout, whose ConstraintLayout root holds a card, an image and a
 * progress bar, and gives out typed references to them. The inflate overloads inflate the layout
 * and pass its root to bind, and bind can also be called on an existing root. bind looks up three
 * children by id and throws, naming the id, on the first one that is missing. The root itself also
 * fills constraintLayoutItemStationPhoto.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Represents the bindings for {@code card_promotion.xml}
 */
@SuppressWarnings("all")
public final class CardPromotionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardViewCardPromotion;

    /**
     * Same object as rootView, because bind assigns the root to both, so the two fields are
     * interchangeable.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutItemStationPhoto;

    @NonNull
    public final ImageView imageViewCardPromotionImage;

    @NonNull
    public final ProgressBar progressBarCardPromotion;

    private CardPromotionBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardViewCardPromotion, @NonNull ConstraintLayout constraintLayoutItemStationPhoto,
            @NonNull ImageView imageViewCardPromotionImage,
            @NonNull ProgressBar progressBarCardPromotion) {
        this.rootView = rootView;
        this.cardViewCardPromotion = cardViewCardPromotion;
        this.constraintLayoutItemStationPhoto = constraintLayoutItemStationPhoto;
        this.imageViewCardPromotionImage = imageViewCardPromotionImage;
        this.progressBarCardPromotion = progressBarCardPromotion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; attaching, when requested, is done by
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.card_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardPromotionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_view_card_promotion;
            CardView cardViewCardPromotion = ViewBindings.findChildViewById(rootView, id);
            if (cardViewCardPromotion == null) {
                break missingId;
            }

            // No lookup is done, since this view is the root itself; if the card lookup passed but
            // rootView is not a ConstraintLayout, this cast throws ClassCastException before the
            // remaining ids are checked.
            ConstraintLayout constraintLayoutItemStationPhoto = (ConstraintLayout) rootView;

            id = R.id.image_view_card_promotion_image;
            ImageView imageViewCardPromotionImage = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCardPromotionImage == null) {
                break missingId;
            }

            id = R.id.progress_bar_card_promotion;
            ProgressBar progressBarCardPromotion = ViewBindings.findChildViewById(rootView, id);
            if (progressBarCardPromotion == null) {
                break missingId;
            }

            return new CardPromotionBinding((ConstraintLayout) rootView, cardViewCardPromotion,
                    constraintLayoutItemStationPhoto, imageViewCardPromotionImage,
                    progressBarCardPromotion);
        }
        // id still holds the last attempted lookup, which is the missing one; a missing progress
        // bar, for example, leaves id at R.id.progress_bar_card_promotion, and its resource name
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
