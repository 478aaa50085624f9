package com.valredex.android.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valredex.android.authentication.R;

/**
 * Data-binding holder for fragment_community, the older landing page: a pager of feature pages
 * with its tabs, the sign-up and log-in buttons, Facebook and Google sign-in, and the bottom
 * navigation. The root is fragment_community_background.
 */
public abstract class FragmentCommunityBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView btnAbout;

  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final CardView cardViewLogin;

  @NonNull
  public final TabLayout communityFragmentTablayout;

  @NonNull
  public final ViewPager communityFragmentViewPager;

  @NonNull
  public final LinearLayout facebookBtnLayout;

  @NonNull
  public final ConstraintLayout fragmentCommunityBackground;

  @NonNull
  public final LinearLayout googleBtnLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewLater;

  @NonNull
  public final TextView textViewOr;

  protected FragmentCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ImageView btnAbout, Button buttonSignUp, CardView
      cardViewLogin, TabLayout communityFragmentTablayout, ViewPager communityFragmentViewPager,
      LinearLayout facebookBtnLayout, ConstraintLayout fragmentCommunityBackground, LinearLayout
      googleBtnLayout, ProgressBar progressBar, TextView textViewLater, TextView textViewOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.btnAbout = btnAbout;
    this.buttonSignUp = buttonSignUp;
    this.cardViewLogin = cardViewLogin;
    this.communityFragmentTablayout = communityFragmentTablayout;
    this.communityFragmentViewPager = communityFragmentViewPager;
    this.facebookBtnLayout = facebookBtnLayout;
    this.fragmentCommunityBackground = fragmentCommunityBackground;
    this.googleBtnLayout = googleBtnLayout;
    this.progressBar = progressBar;
    this.textViewLater = textViewLater;
    this.textViewOr = textViewOr;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunityBinding>inflateInternal(inflater, R.layout.fragment_community, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunityBinding>inflateInternal(inflater, R.layout.fragment_community, null, false, component);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommunityBinding)bind(component, view, R.layout.fragment_community);
  }
}
