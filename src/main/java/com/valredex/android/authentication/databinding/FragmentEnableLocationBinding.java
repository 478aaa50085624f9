package com.valredex.android.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valredex.android.authentication.R;

/**
 * Data-binding base for fragment_enable_location. It is abstract: the inflate and bind methods
 * return an instance of the concrete subclass, which fills these fields.
 */
public abstract class FragmentEnableLocationBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonEnableLocation;

  @NonNull
  public final CardView cardViewEnableLocation;

  @NonNull
  public final ConstraintLayout fragmentEnableLocationBackground;

  @NonNull
  public final ImageView imageViewImage;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewEnableLocationTitle;

  @NonNull
  public final TextView textViewLater;

  protected FragmentEnableLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEnableLocation, CardView cardViewEnableLocation,
      ConstraintLayout fragmentEnableLocationBackground, ImageView imageViewImage,
      TextView textViewDescription, TextView textViewEnableLocationTitle,
      TextView textViewLater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEnableLocation = buttonEnableLocation;
    this.cardViewEnableLocation = cardViewEnableLocation;
    this.fragmentEnableLocationBackground = fragmentEnableLocationBackground;
    this.imageViewImage = imageViewImage;
    this.textViewDescription = textViewDescription;
    this.textViewEnableLocationTitle = textViewEnableLocationTitle;
    this.textViewLater = textViewLater;
  }

  @NonNull
  public static FragmentEnableLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnableLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and picks the binding class from the layout id. With
    // attachToRoot true, the view is added to root.
    return ViewDataBinding.<FragmentEnableLocationBinding>inflateInternal(inflater, R.layout.fragment_enable_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnableLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnableLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnableLocationBinding>inflateInternal(inflater, R.layout.fragment_enable_location, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_enable_location, because the layout id passed
   * below selects which binding is built.
   */
  public static FragmentEnableLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnableLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the layout id given matches this binding's layout.
    return (FragmentEnableLocationBinding)bind(component, view, R.layout.fragment_enable_location);
  }
}
