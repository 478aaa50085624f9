/*
 * Data binding class for fragment_splash that exposes its ConstraintLayout and its logo ImageView.
 * Inflation and binding go through ViewDataBinding's inflateInternal and bind, which return a
 * concrete subclass. The overloads without a component supply DataBindingUtil's default component
 * and delegate to the deprecated overloads that take one.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendeza.evchargerlocator.R;

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutSplash;

  @NonNull
  public final ImageView imageViewSplashLogo;

  /**
   * Protected, so only a concrete subclass builds it; the arguments are stored unchanged and must
   * come in this order.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutSplash, ImageView imageViewSplashLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutSplash = constraintLayoutSplash;
    this.imageViewSplashLogo = imageViewSplashLogo;
  }

  /**
   * No parent and no attach: the root is returned unattached, and its XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
  }

  /**
   * With a parent, layout params are generated from it; attachToRoot chooses whether the view is
   * also added to it.
   */
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_splash; it uses the default component, which is null
   * unless the app sets one through DataBindingUtil.
   */
  @NonNull
  public static FragmentSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding for this layout id, which the cast narrows to
    // this type.
    return (FragmentSplashBinding)bind(component, view, R.layout.fragment_splash);
  }
}
