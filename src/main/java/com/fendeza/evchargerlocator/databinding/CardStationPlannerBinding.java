/*
 * Wraps the card_station_planner layout, whose root is a LinearLayout, in an object holding final
 * references to seven child views plus the root. The two inflate methods inflate the layout and
 * pass its root to bind, and bind can also be called on a view already inflated from this layout.
 * bind finds each child by id in a fixed order and throws on the first one that is absent, so a
 * returned instance has no null fields.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Field names keep the capitalised form of the layout ids they come from, for example
 * TripDetail_Add_Button becomes TripDetailAddButton.
 */
public final class CardStationPlannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView TripDetailAddButton;

  @NonNull
  public final LinearLayout TripDetailAddLayout;

  @NonNull
  public final TextView TripDetailAddText;

  @NonNull
  public final CardView TripDetailCard;

  @NonNull
  public final LinearLayout TripDetailContent;

  @NonNull
  public final TextView TripDetailDistance;

  @NonNull
  public final TextView TripDetailDistanceText;

  /**
   * Same object as rootView, set in bind by casting the root after all child lookups succeed.
   */
  @NonNull
  public final LinearLayout layoutBackground;

  private CardStationPlannerBinding(@NonNull LinearLayout rootView,
      @NonNull CardView TripDetailAddButton, @NonNull LinearLayout TripDetailAddLayout,
      @NonNull TextView TripDetailAddText, @NonNull CardView TripDetailCard,
      @NonNull LinearLayout TripDetailContent, @NonNull TextView TripDetailDistance,
      @NonNull TextView TripDetailDistanceText, @NonNull LinearLayout layoutBackground) {
    this.rootView = rootView;
    this.TripDetailAddButton = TripDetailAddButton;
    this.TripDetailAddLayout = TripDetailAddLayout;
    this.TripDetailAddText = TripDetailAddText;
    this.TripDetailCard = TripDetailCard;
    this.TripDetailContent = TripDetailContent;
    this.TripDetailDistance = TripDetailDistance;
    this.TripDetailDistanceText = TripDetailDistanceText;
    this.layoutBackground = layoutBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStationPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStationPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; the parent is used only
    // for layout params. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.card_station_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CardStationPlannerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // id is set before each lookup so that, if the block is left early, the message names the
      // missing view.
      id = R.id.TripDetail_Add_Button;
      CardView TripDetailAddButton = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailAddButton == null) {
        break missingId;
      }

      id = R.id.TripDetail_Add_Layout;
      LinearLayout TripDetailAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailAddLayout == null) {
        break missingId;
      }

      id = R.id.TripDetail_Add_Text;
      TextView TripDetailAddText = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailAddText == null) {
        break missingId;
      }

      id = R.id.TripDetail_Card;
      CardView TripDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailCard == null) {
        break missingId;
      }

      id = R.id.TripDetail_Content;
      LinearLayout TripDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailContent == null) {
        break missingId;
      }

      id = R.id.TripDetail_Distance;
      TextView TripDetailDistance = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailDistance == null) {
        break missingId;
      }

      id = R.id.TripDetail_Distance_Text;
      TextView TripDetailDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (TripDetailDistanceText == null) {
        break missingId;
      }

      // Reached only when every child was found.
      LinearLayout layoutBackground = (LinearLayout) rootView;

      return new CardStationPlannerBinding((LinearLayout) rootView, TripDetailAddButton,
          TripDetailAddLayout, TripDetailAddText, TripDetailCard, TripDetailContent,
          TripDetailDistance, TripDetailDistanceText, layoutBackground);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
