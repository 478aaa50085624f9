/*
 * Holds references to the public profile screen's views, including a nested binding for an
 * included user card layout. The inflate overloads read R.layout.fragment_public_profile and hand
 * the root to bind, which finds six ids in sequence; for the included card it hands the found view
 * to CardUserProfileBinding.bind, so that binding is created as part of this call. A missing id
 * ends in a NullPointerException naming it, and the fields are final once built.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentPublicProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  /**
   * Typed as the included layout's own binding rather than as a view, so the card's children are
   * reached through that object's fields.
   */
  @NonNull
  public final CardUserProfileBinding incCardUserProfile;

  @NonNull
  public final LinearLayout lnlPublicProfile;

  @NonNull
  public final ProgressBar pgbPublicProfile;

  @NonNull
  public final Toolbar tlbPublicProfile;

  @NonNull
  public final TextView txvPublicProfilePageTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentPublicProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnBack, @NonNull CardUserProfileBinding incCardUserProfile,
      @NonNull LinearLayout lnlPublicProfile, @NonNull ProgressBar pgbPublicProfile,
      @NonNull Toolbar tlbPublicProfile, @NonNull TextView txvPublicProfilePageTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.incCardUserProfile = incCardUserProfile;
    this.lnlPublicProfile = lnlPublicProfile;
    this.pgbPublicProfile = pgbPublicProfile;
    this.tlbPublicProfile = tlbPublicProfile;
    this.txvPublicProfilePageTitle = txvPublicProfilePageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so root stays the layout root that bind expects;
    // attaching, when asked, happens afterwards.
    View root = inflater.inflate(R.layout.fragment_public_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.inc_card_user_profile;
      // Looked up as a plain View because only its presence is checked here; the card's inner
      // views are resolved by its own binding class.
      View incCardUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (incCardUserProfile == null) {
        break missingId;
      }
      // Whatever this call checks or throws comes from CardUserProfileBinding, not from the
      // missing-id path below, so id still names the include view at this point rather than any
      // view inside it.
      CardUserProfileBinding binding_incCardUserProfile = CardUserProfileBinding.bind(incCardUserProfile);

      id = R.id.lnl_public_profile;
      LinearLayout lnlPublicProfile = ViewBindings.findChildViewById(rootView, id);
      if (lnlPublicProfile == null) {
        break missingId;
      }

      id = R.id.pgb_public_profile;
      ProgressBar pgbPublicProfile = ViewBindings.findChildViewById(rootView, id);
      if (pgbPublicProfile == null) {
        break missingId;
      }

      id = R.id.tlb_public_profile;
      Toolbar tlbPublicProfile = ViewBindings.findChildViewById(rootView, id);
      if (tlbPublicProfile == null) {
        break missingId;
      }

      id = R.id.txv_public_profile_page_title;
      TextView txvPublicProfilePageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvPublicProfilePageTitle == null) {
        break missingId;
      }

      // The card argument is the nested binding, not the raw include view, matching the
      // constructor's parameter type.
      return new FragmentPublicProfileBinding((ConstraintLayout) rootView, btnBack,
          binding_incCardUserProfile, lnlPublicProfile, pgbPublicProfile, tlbPublicProfile,
          txvPublicProfilePageTitle);
    }
    // Reached only through a break; id holds the failed lookup, turned into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
