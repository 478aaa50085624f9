/*
 * Binds the item_explore_popular_city layout, a ConstraintLayout root holding a city image and a
 * city name text. inflate builds the tree from the layout resource and passes it to bind. bind
 * checks that both children exist before constructing the binding, and otherwise throws an
 * exception naming the first one that is absent.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemExplorePopularCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills both from the root view itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutExplorePopularCity;

  @NonNull
  public final ImageView imageViewExplorePopularCityImage;

  @NonNull
  public final TextView textViewExplorePopularCityName;

  private ItemExplorePopularCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutExplorePopularCity,
      @NonNull ImageView imageViewExplorePopularCityImage,
      @NonNull TextView textViewExplorePopularCityName) {
    this.rootView = rootView;
    this.constraintLayoutExplorePopularCity = constraintLayoutExplorePopularCity;
    this.imageViewExplorePopularCityImage = imageViewExplorePopularCityImage;
    this.textViewExplorePopularCityName = textViewExplorePopularCityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExplorePopularCityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout parameters from XML are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExplorePopularCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only lends layout parameters, and addView attaches
    // afterwards, so a null parent works only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_explore_popular_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExplorePopularCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Taken by casting the root instead of by an id lookup, so it never changes id and can never
      // be the view reported missing. A root that is not a ConstraintLayout throws
      // ClassCastException here, before either child is searched.
      ConstraintLayout constraintLayoutExplorePopularCity = (ConstraintLayout) rootView;

      id = R.id.image_view_explore_popular_city_image;
      ImageView imageViewExplorePopularCityImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExplorePopularCityImage == null) {
        break missingId;
      }

      id = R.id.text_view_explore_popular_city_name;
      TextView textViewExplorePopularCityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewExplorePopularCityName == null) {
        break missingId;
      }

      return new ItemExplorePopularCityBinding((ConstraintLayout) rootView,
          constraintLayoutExplorePopularCity, imageViewExplorePopularCityImage,
          textViewExplorePopularCityName);
    }
    // Reached only through a break. id holds whichever lookup returned null, rendered for example
    // as com.fendeza.evchargerlocator:id/text_view_explore_popular_city_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
