/*
 * Holds typed references to the views of the map filter screen, so callers can read and set its
 * switches, buttons, cards, radio buttons, seek bar and list without looking views up themselves.
 * The two inflate methods build the view tree from R.layout.activity_map_filter and pass its root
 * to bind. bind finds each required child by ID and stops at the first one that is absent. If all
 * are present, it passes them to the private constructor, which stores them in final fields. After
 * construction the fields never change, so one instance stays tied to one view tree for its whole
 * life.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances come only from bind, since the constructor is private. bind calls the constructor only
 * after every lookup has returned non-null, so each field of any instance refers to a real view in
 * the tree.
 */
public final class ActivityMapFilterBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout. Unlike the child views it is private
   * and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final, set once in the constructor, and points into the same tree
   * as rootView. Changes made through a field therefore act on the live views.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnNetworksSelectAll;

  @NonNull
  public final Button btnNetworksUnselectAll;

  /**
   * This is the first of six fields typed MaterialCardView (grocery stores, hotels, parking lots,
   * rest areas, restaurants, retail stores). The layout must hold that type, or a subclass of it,
   * under each of their IDs.
   */
  @NonNull
  public final MaterialCardView cardViewGroceryStores;

  @NonNull
  public final MaterialCardView cardViewHotels;

  @NonNull
  public final MaterialCardView cardViewParkingLots;

  /**
   * Typed as the plain CardView, unlike the six MaterialCardView fields. Since MaterialCardView
   * extends CardView, the layout may put either kind under card_view_reset_filters_btn.
   */
  @NonNull
  public final CardView cardViewResetFiltersBtn;

  @NonNull
  public final MaterialCardView cardViewRestAreas;

  @NonNull
  public final MaterialCardView cardViewRestaurants;

  @NonNull
  public final MaterialCardView cardViewRetailStores;

  @NonNull
  public final TextView minPowerHeader;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * The four map type radio buttons are kept apart from radiogroupMapType. This class never checks
   * that they sit inside that group, only that each ID exists under the root.
   */
  @NonNull
  public final RadioButton radiobuttonMaptypeHybrid;

  @NonNull
  public final RadioButton radiobuttonMaptypeNormal;

  @NonNull
  public final RadioButton radiobuttonMaptypeSatellite;

  @NonNull
  public final RadioButton radiobuttonMaptypeTerrrain;

  @NonNull
  public final RadioGroup radiogroupMapType;

  /**
   * Only the view is bound here; no adapter or layout manager is set on it. A caller must supply
   * both before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerviewNetworks;

  @NonNull
  public final Button resetFiltersBtn;

  @NonNull
  public final SeekBar seekbarMinPower;

  /**
   * Each Switch field from here on is found by its own ID and stored as is. Its checked state is
   * whatever the layout or a caller has set.
   */
  @NonNull
  public final Switch switch247Only;

  @NonNull
  public final Switch switchComingSoon;

  @NonNull
  public final Switch switchConnectorCcsSae;

  @NonNull
  public final Switch switchConnectorChademo;

  @NonNull
  public final Switch switchConnectorNema1450;

  @NonNull
  public final Switch switchConnectorNema515;

  @NonNull
  public final Switch switchConnectorNema520;

  @NonNull
  public final Switch switchConnectorSaeJ1772;

  @NonNull
  public final Switch switchConnectorTesla;

  @NonNull
  public final Switch switchConnectorUnknown;

  @NonNull
  public final Switch switchFree;

  @NonNull
  public final Switch switchPassportOnly;

  @NonNull
  public final Switch switchPoisTransitIcons;

  /**
   * Filled from the constructor parameter switchStation1, which bind takes from
   * R.id.switch_station_level_1. Levels 2 and 3 follow the same pattern.
   */
  @NonNull
  public final Switch switchStationLevel1;

  @NonNull
  public final Switch switchStationLevel2;

  @NonNull
  public final Switch switchStationLevel3;

  /**
   * Typed ImageView, and bind assigns the result for text_view_icon_font to an ImageView variable.
   * The layout must therefore hold an ImageView, or a subclass, under that ID. The set uses the
   * suffixes none, 1, 2, 3, 5 and 6, matching exactly the IDs bind looks up.
   */
  @NonNull
  public final ImageView textViewIconFont;

  @NonNull
  public final ImageView textViewIconFont1;

  @NonNull
  public final ImageView textViewIconFont2;

  @NonNull
  public final ImageView textViewIconFont3;

  @NonNull
  public final ImageView textViewIconFont5;

  @NonNull
  public final ImageView textViewIconFont6;

  /**
   * These TextView fields use the same suffixes as the icon fields: none, 1, 2, 3, 5 and 6.
   */
  @NonNull
  public final TextView textViewItemProfileActionTitle;

  @NonNull
  public final TextView textViewItemProfileActionTitle1;

  @NonNull
  public final TextView textViewItemProfileActionTitle2;

  @NonNull
  public final TextView textViewItemProfileActionTitle3;

  @NonNull
  public final TextView textViewItemProfileActionTitle5;

  @NonNull
  public final TextView textViewItemProfileActionTitle6;

  /**
   * This is the androidx.appcompat Toolbar, not the framework one. It is the last view bind looks
   * up.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes rootView first, then one argument per public field in declaration order. bind must pass
   * its locals in exactly this order. Many neighbouring parameters share a type, such as the long
   * run of Switch parameters, so a swapped pair would still compile and quietly store the wrong
   * view in a field.
   */
  private ActivityMapFilterBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnNetworksSelectAll, @NonNull Button btnNetworksUnselectAll,
      @NonNull MaterialCardView cardViewGroceryStores, @NonNull MaterialCardView cardViewHotels,
      @NonNull MaterialCardView cardViewParkingLots, @NonNull CardView cardViewResetFiltersBtn,
      @NonNull MaterialCardView cardViewRestAreas, @NonNull MaterialCardView cardViewRestaurants,
      @NonNull MaterialCardView cardViewRetailStores, @NonNull TextView minPowerHeader,
      @NonNull ProgressBar progressbar, @NonNull RadioButton radiobuttonMaptypeHybrid,
      @NonNull RadioButton radiobuttonMaptypeNormal,
      @NonNull RadioButton radiobuttonMaptypeSatellite,
      @NonNull RadioButton radiobuttonMaptypeTerrrain, @NonNull RadioGroup radiogroupMapType,
      @NonNull RecyclerView recyclerviewNetworks, @NonNull Button resetFiltersBtn,
      @NonNull SeekBar seekbarMinPower, @NonNull Switch switch247Only,
      @NonNull Switch switchComingSoon, @NonNull Switch switchConnectorCcsSae,
      @NonNull Switch switchConnectorChademo, @NonNull Switch switchConnectorNema1450,
      @NonNull Switch switchConnectorNema515, @NonNull Switch switchConnectorNema520,
      @NonNull Switch switchConnectorSaeJ1772, @NonNull Switch switchConnectorTesla,
      @NonNull Switch switchConnectorUnknown, @NonNull Switch switchFree,
      @NonNull Switch switchPassportOnly, @NonNull Switch switchPoisTransitIcons,
      @NonNull Switch switchStation1, @NonNull Switch switchStation2, @NonNull Switch switchStation3,
      @NonNull ImageView textViewIconFont, @NonNull ImageView textViewIconFont1,
      @NonNull ImageView textViewIconFont2, @NonNull ImageView textViewIconFont3,
      @NonNull ImageView textViewIconFont5, @NonNull ImageView textViewIconFont6,
      @NonNull TextView textViewItemProfileActionTitle,
      @NonNull TextView textViewItemProfileActionTitle1,
      @NonNull TextView textViewItemProfileActionTitle2,
      @NonNull TextView textViewItemProfileActionTitle3,
      @NonNull TextView textViewItemProfileActionTitle5,
      @NonNull TextView textViewItemProfileActionTitle6, @NonNull Toolbar toolbar) {
    // The assignments only copy references. No view is created, changed or re-parented.
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnNetworksSelectAll = btnNetworksSelectAll;
    this.btnNetworksUnselectAll = btnNetworksUnselectAll;
    this.cardViewGroceryStores = cardViewGroceryStores;
    this.cardViewHotels = cardViewHotels;
    this.cardViewParkingLots = cardViewParkingLots;
    this.cardViewResetFiltersBtn = cardViewResetFiltersBtn;
    this.cardViewRestAreas = cardViewRestAreas;
    this.cardViewRestaurants = cardViewRestaurants;
    this.cardViewRetailStores = cardViewRetailStores;
    this.minPowerHeader = minPowerHeader;
    this.progressbar = progressbar;
    this.radiobuttonMaptypeHybrid = radiobuttonMaptypeHybrid;
    this.radiobuttonMaptypeNormal = radiobuttonMaptypeNormal;
    this.radiobuttonMaptypeSatellite = radiobuttonMaptypeSatellite;
    this.radiobuttonMaptypeTerrrain = radiobuttonMaptypeTerrrain;
    this.radiogroupMapType = radiogroupMapType;
    this.recyclerviewNetworks = recyclerviewNetworks;
    this.resetFiltersBtn = resetFiltersBtn;
    this.seekbarMinPower = seekbarMinPower;
    this.switch247Only = switch247Only;
    this.switchComingSoon = switchComingSoon;
    this.switchConnectorCcsSae = switchConnectorCcsSae;
    this.switchConnectorChademo = switchConnectorChademo;
    this.switchConnectorNema1450 = switchConnectorNema1450;
    this.switchConnectorNema515 = switchConnectorNema515;
    this.switchConnectorNema520 = switchConnectorNema520;
    this.switchConnectorSaeJ1772 = switchConnectorSaeJ1772;
    this.switchConnectorTesla = switchConnectorTesla;
    this.switchConnectorUnknown = switchConnectorUnknown;
    this.switchFree = switchFree;
    this.switchPassportOnly = switchPassportOnly;
    this.switchPoisTransitIcons = switchPoisTransitIcons;
    // Here the parameter names drop "Level": switchStation1 goes to switchStationLevel1, and
    // likewise for 2 and 3.
    this.switchStationLevel1 = switchStation1;
    this.switchStationLevel2 = switchStation2;
    this.switchStationLevel3 = switchStation3;
    this.textViewIconFont = textViewIconFont;
    this.textViewIconFont1 = textViewIconFont1;
    this.textViewIconFont2 = textViewIconFont2;
    this.textViewIconFont3 = textViewIconFont3;
    this.textViewIconFont5 = textViewIconFont5;
    this.textViewIconFont6 = textViewIconFont6;
    this.textViewItemProfileActionTitle = textViewItemProfileActionTitle;
    this.textViewItemProfileActionTitle1 = textViewItemProfileActionTitle1;
    this.textViewItemProfileActionTitle2 = textViewItemProfileActionTitle2;
    this.textViewItemProfileActionTitle3 = textViewItemProfileActionTitle3;
    this.textViewItemProfileActionTitle5 = textViewItemProfileActionTitle5;
    this.textViewItemProfileActionTitle6 = textViewItemProfileActionTitle6;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same ConstraintLayout object on every call, the one passed to bind. Callers can
   * use it to place the whole screen, for example with setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the inflater has no container to
   * derive the root's layout params from, and nothing is attached.
   */
  @NonNull
  public static ActivityMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it if asked, and then binds it. When attachToParent is true,
   * parent must be non-null, because parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. The parent is given only so the inflater can build layout params
    // for the root from it. Passing true would make inflate return the parent instead of the new
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_map_filter, parent, false);
    // Attaching by hand after inflation keeps root as the value handed to bind, whether or not it
    // is also added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a view is missing, the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, such as one set as content by other means.
   * rootView must be a ConstraintLayout, or the cast before the constructor call throws
   * ClassCastException. It must also contain every required ID, or a NullPointerException is
   * thrown.
   */
  @NonNull
  public static ActivityMapFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by its ID.
    int id;
    // missingId is a labeled block, not a loop. Each break missingId jumps to the first statement
    // after the block, and id keeps the value last assigned to it. The String variable of the same
    // name below does not clash with this label, because Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      // id is set before every lookup so that, at a break, it names the view that was not found.
      // Example: if appbar is found but btn_networks_select_all is absent, the block exits with id
      // equal to R.id.btn_networks_select_all, and no later ID is checked.
      id = R.id.appbar;
      // findChildViewById is generic, so its return type is inferred from the declared local type.
      // A null result means no view with this ID was found. A view of the wrong type instead fails
      // with ClassCastException at this assignment.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_networks_select_all;
      Button btnNetworksSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworksSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_networks_unselect_all;
      Button btnNetworksUnselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworksUnselectAll == null) {
        break missingId;
      }

      id = R.id.card_view_grocery_stores;
      MaterialCardView cardViewGroceryStores = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGroceryStores == null) {
        break missingId;
      }

      id = R.id.card_view_hotels;
      MaterialCardView cardViewHotels = ViewBindings.findChildViewById(rootView, id);
      if (cardViewHotels == null) {
        break missingId;
      }

      id = R.id.card_view_parking_lots;
      MaterialCardView cardViewParkingLots = ViewBindings.findChildViewById(rootView, id);
      if (cardViewParkingLots == null) {
        break missingId;
      }

      // Declared as CardView, so a MaterialCardView under this ID is also accepted.
      id = R.id.card_view_reset_filters_btn;
      CardView cardViewResetFiltersBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardViewResetFiltersBtn == null) {
        break missingId;
      }

      id = R.id.card_view_rest_areas;
      MaterialCardView cardViewRestAreas = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRestAreas == null) {
        break missingId;
      }

      id = R.id.card_view_restaurants;
      MaterialCardView cardViewRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRestaurants == null) {
        break missingId;
      }

      id = R.id.card_view_retail_stores;
      MaterialCardView cardViewRetailStores = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRetailStores == null) {
        break missingId;
      }

      id = R.id.min_power_header;
      TextView minPowerHeader = ViewBindings.findChildViewById(rootView, id);
      if (minPowerHeader == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.radiobutton_maptype_hybrid;
      RadioButton radiobuttonMaptypeHybrid = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonMaptypeHybrid == null) {
        break missingId;
      }

      id = R.id.radiobutton_maptype_normal;
      RadioButton radiobuttonMaptypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonMaptypeNormal == null) {
        break missingId;
      }

      id = R.id.radiobutton_maptype_satellite;
      RadioButton radiobuttonMaptypeSatellite = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonMaptypeSatellite == null) {
        break missingId;
      }

      // The lookup uses the ID resource named radiobutton_maptype_terrrain, so it succeeds only if
      // the layout declares exactly that ID.
      id = R.id.radiobutton_maptype_terrrain;
      RadioButton radiobuttonMaptypeTerrrain = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonMaptypeTerrrain == null) {
        break missingId;
      }

      // The group is looked up after its buttons. The order of lookups decides only which missing
      // ID gets reported, not the result when every view exists.
      id = R.id.radiogroup_map_type;
      RadioGroup radiogroupMapType = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupMapType == null) {
        break missingId;
      }

      id = R.id.recyclerview_networks;
      RecyclerView recyclerviewNetworks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNetworks == null) {
        break missingId;
      }

      id = R.id.reset_filters_btn;
      Button resetFiltersBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetFiltersBtn == null) {
        break missingId;
      }

      id = R.id.seekbar_min_power;
      SeekBar seekbarMinPower = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMinPower == null) {
        break missingId;
      }

      id = R.id.switch_247_only;
      Switch switch247Only = ViewBindings.findChildViewById(rootView, id);
      if (switch247Only == null) {
        break missingId;
      }

      id = R.id.switch_coming_soon;
      Switch switchComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (switchComingSoon == null) {
        break missingId;
      }

      id = R.id.switch_connector_ccs_sae;
      Switch switchConnectorCcsSae = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorCcsSae == null) {
        break missingId;
      }

      id = R.id.switch_connector_chademo;
      Switch switchConnectorChademo = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorChademo == null) {
        break missingId;
      }

      // The local names keep underscores (switchConnectorNema_14_50), while the fields do not
      // (switchConnectorNema1450). They are matched only by position in the constructor call
      // below.
      id = R.id.switch_connector_nema_14_50;
      Switch switchConnectorNema_14_50 = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorNema_14_50 == null) {
        break missingId;
      }

      id = R.id.switch_connector_nema_5_15;
      Switch switchConnectorNema_5_15 = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorNema_5_15 == null) {
        break missingId;
      }

      id = R.id.switch_connector_nema_5_20;
      Switch switchConnectorNema_5_20 = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorNema_5_20 == null) {
        break missingId;
      }

      id = R.id.switch_connector_sae_j1772;
      Switch switchConnectorSaeJ1772 = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorSaeJ1772 == null) {
        break missingId;
      }

      id = R.id.switch_connector_tesla;
      Switch switchConnectorTesla = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorTesla == null) {
        break missingId;
      }

      id = R.id.switch_connector_unknown;
      Switch switchConnectorUnknown = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectorUnknown == null) {
        break missingId;
      }

      id = R.id.switch_free;
      Switch switchFree = ViewBindings.findChildViewById(rootView, id);
      if (switchFree == null) {
        break missingId;
      }

      id = R.id.switch_passport_only;
      Switch switchPassportOnly = ViewBindings.findChildViewById(rootView, id);
      if (switchPassportOnly == null) {
        break missingId;
      }

      id = R.id.switch_pois_transit_icons;
      Switch switchPoisTransitIcons = ViewBindings.findChildViewById(rootView, id);
      if (switchPoisTransitIcons == null) {
        break missingId;
      }

      // The locals switchStation1 to switchStation3 come from the station level IDs. By position,
      // they end up in the switchStationLevel fields.
      id = R.id.switch_station_level_1;
      Switch switchStation1 = ViewBindings.findChildViewById(rootView, id);
      if (switchStation1 == null) {
        break missingId;
      }

      id = R.id.switch_station_level_2;
      Switch switchStation2 = ViewBindings.findChildViewById(rootView, id);
      if (switchStation2 == null) {
        break missingId;
      }

      id = R.id.switch_station_level_3;
      Switch switchStation3 = ViewBindings.findChildViewById(rootView, id);
      if (switchStation3 == null) {
        break missingId;
      }

      // If this ID exists but holds a view that is not an ImageView, the failure is a
      // ClassCastException, not the missing-view exception thrown at the end.
      id = R.id.text_view_icon_font;
      ImageView textViewIconFont = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont == null) {
        break missingId;
      }

      id = R.id.text_view_icon_font1;
      ImageView textViewIconFont1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont1 == null) {
        break missingId;
      }

      id = R.id.text_view_icon_font2;
      ImageView textViewIconFont2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont2 == null) {
        break missingId;
      }

      id = R.id.text_view_icon_font3;
      ImageView textViewIconFont3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont3 == null) {
        break missingId;
      }

      id = R.id.text_view_icon_font5;
      ImageView textViewIconFont5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont5 == null) {
        break missingId;
      }

      id = R.id.text_view_icon_font6;
      ImageView textViewIconFont6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconFont6 == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title;
      TextView textViewItemProfileActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title1;
      TextView textViewItemProfileActionTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle1 == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title2;
      TextView textViewItemProfileActionTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle2 == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title3;
      TextView textViewItemProfileActionTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle3 == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title5;
      TextView textViewItemProfileActionTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle5 == null) {
        break missingId;
      }

      id = R.id.text_view_item_profile_action_title6;
      TextView textViewItemProfileActionTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemProfileActionTitle6 == null) {
        break missingId;
      }

      // The final lookup. Reaching the return below means every lookup in the block found its
      // view.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout and passes the locals in constructor parameter order,
      // ending with toolbar.
      return new ActivityMapFilterBinding((ConstraintLayout) rootView, appbar, btnNetworksSelectAll,
          btnNetworksUnselectAll, cardViewGroceryStores, cardViewHotels, cardViewParkingLots,
          cardViewResetFiltersBtn, cardViewRestAreas, cardViewRestaurants, cardViewRetailStores,
          minPowerHeader, progressbar, radiobuttonMaptypeHybrid, radiobuttonMaptypeNormal,
          radiobuttonMaptypeSatellite, radiobuttonMaptypeTerrrain, radiogroupMapType,
          recyclerviewNetworks, resetFiltersBtn, seekbarMinPower, switch247Only, switchComingSoon,
          switchConnectorCcsSae, switchConnectorChademo, switchConnectorNema_14_50,
          switchConnectorNema_5_15, switchConnectorNema_5_20, switchConnectorSaeJ1772,
          switchConnectorTesla, switchConnectorUnknown, switchFree, switchPassportOnly,
          switchPoisTransitIcons, switchStation1, switchStation2, switchStation3, textViewIconFont,
          textViewIconFont1, textViewIconFont2, textViewIconFont3, textViewIconFont5,
          textViewIconFont6, textViewItemProfileActionTitle, textViewItemProfileActionTitle1,
          textViewItemProfileActionTitle2, textViewItemProfileActionTitle3,
          textViewItemProfileActionTitle5, textViewItemProfileActionTitle6, toolbar);
    }
    // Reached only through a break from the block. getResourceName turns the numeric id into a
    // full name of the form package:type/entry, such as one ending in id/switch_free. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when a view is missing. The message is the fixed prefix plus the
    // resource name, so the failing ID can be read from the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
