/*
 * Binds the activity_profile_settings layout to typed references for the profile settings screen.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated tree straight to bind. bind looks up each required child by id
 * in a fixed order. It stops at the first one that is absent and throws a NullPointerException
 * naming it; otherwise it passes every view to the private constructor. The resulting object only
 * holds references: its fields are final and point into the view tree under the root.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Instances come only from bind, so each field below holds a view that was found in the tree. The
 * class is final and has no setters, so these references never change after construction.
 */
public final class ActivityProfileSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root for this field and for
     * constraintLayoutProfileSettings, so the two always refer to one object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields whose names start with ProfileSettingActivity mirror ids that contain underscores,
     * with the underscores removed and case kept: ProfileSettingActivity_ImageView_Notif becomes
     * ProfileSettingActivityImageViewNotif. Renaming the id in the layout means renaming the
     * field, the constructor parameter, the assignment and the lookup in bind together.
     */
    @NonNull
    public final ImageView ProfileSettingActivityImageViewNotif;

    @NonNull
    public final LinearLayout ProfileSettingActivityLinearLayoutNotificationInfo;

    @NonNull
    public final LinearLayout ProfileSettingActivityLinearLayoutUserInfo;

    @NonNull
    public final LinearLayout ProfileSettingActivityLinearLayoutVehicleInfo;

    @NonNull
    public final TextView ProfileSettingActivityTextViewAlias;

    @NonNull
    public final TextView ProfileSettingActivityTextViewEmail;

    @NonNull
    public final TextView ProfileSettingActivityTextViewExplained;

    @NonNull
    public final TextView ProfileSettingActivityTextViewNotifReg;

    @NonNull
    public final TextView ProfileSettingActivityTextViewNotification;

    @NonNull
    public final TextView ProfileSettingActivityTextViewUserInfo;

    @NonNull
    public final TextView ProfileSettingActivityTextViewVehicleInfo;

    @NonNull
    public final TextView ProfileSettingActivityTextViewVehicleModel;

    @NonNull
    public final TextView ProfileSettingActivityTextViewVehicleYear;

    /**
     * Lower-case ids map to camel case: balance_amount becomes balanceAmount, and btn_back becomes
     * btnBack. The found view is assigned to this declared type, so a view of another class under
     * this id fails in bind with a ClassCastException.
     */
    @NonNull
    public final TextView balanceAmount;

    /**
     * The back control is a CardView, not a Button, so click listeners attach to the card itself.
     */
    @NonNull
    public final CardView btnBack;

    @NonNull
    public final Button buttonDeleteAccount;

    @NonNull
    public final Button buttonLogout;

    /**
     * Despite its name this is a LinearLayout; the view with id button_profile_settings must be a
     * LinearLayout or a subclass for bind to succeed.
     */
    @NonNull
    public final LinearLayout buttonProfileSettings;

    @NonNull
    public final Button buttonStationNotifications;

    /**
     * A TextView rather than a Button, found under change_password_btn.
     */
    @NonNull
    public final TextView changePasswordBtn;

    /**
     * Not looked up by id: bind casts the root view passed to it, so this is the root itself.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutProfileSettings;

    @NonNull
    public final EditText editTextAlias;

    @NonNull
    public final EditText editTextEmail;

    @NonNull
    public final LinearLayout layoutLanguage;

    @NonNull
    public final LinearLayout layoutNotifications;

    @NonNull
    public final LinearLayout layoutUnits;

    @NonNull
    public final TextView privacySettingsDesc;

    @NonNull
    public final LinearLayout privacySettingsLayout;

    /**
     * Typed as android.widget.Switch because of the import, so the view under
     * privacy_settings_switch must be that class or a subclass of it.
     */
    @NonNull
    public final Switch privacySettingsSwitch;

    @NonNull
    public final Button profileSettingsButtonSave;

    @NonNull
    public final ProgressBar progressBar3;

    @NonNull
    public final ProgressBar progressBarProfileSettings;

    /**
     * Although it is named like a dialog, this is a ConstraintLayout found inside the tree and
     * bound like any other child.
     */
    @NonNull
    public final ConstraintLayout progressDialog;

    /**
     * All four radio buttons and both radio groups are required; bind fails if any one of these
     * six views is absent.
     */
    @NonNull
    public final RadioButton radioButtonProfileSettingsEnglish;

    @NonNull
    public final RadioButton radioButtonProfileSettingsFrench;

    @NonNull
    public final RadioButton radioButtonProfileSettingsImperial;

    @NonNull
    public final RadioButton radioButtonProfileSettingsMetric;

    @NonNull
    public final RadioGroup radioGroupProfileSettingsLanguage;

    @NonNull
    public final RadioGroup radioGroupProfileSettingsUnits;

    /**
     * The scroll container is found by id, so it is a descendant of the root ConstraintLayout
     * rather than the root itself.
     */
    @NonNull
    public final ScrollView scrollViewProfileSettings;

    /**
     * Both spinners are bound as plain Spinner views; this class sets no adapter or selection on
     * them.
     */
    @NonNull
    public final Spinner spinnerSelectVehicle;

    @NonNull
    public final Spinner spinnerSelectYear;

    @NonNull
    public final TextView textViewProfileSettingsCommunicationLanguageTitle;

    @NonNull
    public final TextView textViewProfileSettingsDisplayUnitsTitle;

    @NonNull
    public final TextView textViewProfileSettingsTitle;

    /**
     * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, because of
     * the import; the layout must use that class or a subclass.
     */
    @NonNull
    public final Toolbar toolbarProfileSettings;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * lookup has succeeded. Parameters run in the same order as the fields and as the arguments in
     * bind. Many of them share a type, so swapping two TextView arguments would still compile
     * while wiring the wrong views.
     */
    private ActivityProfileSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ProfileSettingActivityImageViewNotif,
            @NonNull LinearLayout ProfileSettingActivityLinearLayoutNotificationInfo,
            @NonNull LinearLayout ProfileSettingActivityLinearLayoutUserInfo,
            @NonNull LinearLayout ProfileSettingActivityLinearLayoutVehicleInfo,
            @NonNull TextView ProfileSettingActivityTextViewAlias,
            @NonNull TextView ProfileSettingActivityTextViewEmail,
            @NonNull TextView ProfileSettingActivityTextViewExplained,
            @NonNull TextView ProfileSettingActivityTextViewNotifReg,
            @NonNull TextView ProfileSettingActivityTextViewNotification,
            @NonNull TextView ProfileSettingActivityTextViewUserInfo,
            @NonNull TextView ProfileSettingActivityTextViewVehicleInfo,
            @NonNull TextView ProfileSettingActivityTextViewVehicleModel,
            @NonNull TextView ProfileSettingActivityTextViewVehicleYear,
            @NonNull TextView balanceAmount, @NonNull CardView btnBack,
            @NonNull Button buttonDeleteAccount, @NonNull Button buttonLogout,
            @NonNull LinearLayout buttonProfileSettings,
            @NonNull Button buttonStationNotifications, @NonNull TextView changePasswordBtn,
            @NonNull ConstraintLayout constraintLayoutProfileSettings,
            @NonNull EditText editTextAlias, @NonNull EditText editTextEmail,
            @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutNotifications,
            @NonNull LinearLayout layoutUnits, @NonNull TextView privacySettingsDesc,
            @NonNull LinearLayout privacySettingsLayout, @NonNull Switch privacySettingsSwitch,
            @NonNull Button profileSettingsButtonSave, @NonNull ProgressBar progressBar3,
            @NonNull ProgressBar progressBarProfileSettings,
            @NonNull ConstraintLayout progressDialog,
            @NonNull RadioButton radioButtonProfileSettingsEnglish,
            @NonNull RadioButton radioButtonProfileSettingsFrench,
            @NonNull RadioButton radioButtonProfileSettingsImperial,
            @NonNull RadioButton radioButtonProfileSettingsMetric,
            @NonNull RadioGroup radioGroupProfileSettingsLanguage,
            @NonNull RadioGroup radioGroupProfileSettingsUnits,
            @NonNull ScrollView scrollViewProfileSettings, @NonNull Spinner spinnerSelectVehicle,
            @NonNull Spinner spinnerSelectYear,
            @NonNull TextView textViewProfileSettingsCommunicationLanguageTitle,
            @NonNull TextView textViewProfileSettingsDisplayUnitsTitle,
            @NonNull TextView textViewProfileSettingsTitle, @NonNull Toolbar toolbarProfileSettings) {
        // Plain assignments only; no view is read or changed here, so constructing the object has
        // no effect on the layout.
        this.rootView = rootView;
        this.ProfileSettingActivityImageViewNotif = ProfileSettingActivityImageViewNotif;
        this.ProfileSettingActivityLinearLayoutNotificationInfo = ProfileSettingActivityLinearLayoutNotificationInfo;
        this.ProfileSettingActivityLinearLayoutUserInfo = ProfileSettingActivityLinearLayoutUserInfo;
        this.ProfileSettingActivityLinearLayoutVehicleInfo = ProfileSettingActivityLinearLayoutVehicleInfo;
        this.ProfileSettingActivityTextViewAlias = ProfileSettingActivityTextViewAlias;
        this.ProfileSettingActivityTextViewEmail = ProfileSettingActivityTextViewEmail;
        this.ProfileSettingActivityTextViewExplained = ProfileSettingActivityTextViewExplained;
        this.ProfileSettingActivityTextViewNotifReg = ProfileSettingActivityTextViewNotifReg;
        this.ProfileSettingActivityTextViewNotification = ProfileSettingActivityTextViewNotification;
        this.ProfileSettingActivityTextViewUserInfo = ProfileSettingActivityTextViewUserInfo;
        this.ProfileSettingActivityTextViewVehicleInfo = ProfileSettingActivityTextViewVehicleInfo;
        this.ProfileSettingActivityTextViewVehicleModel = ProfileSettingActivityTextViewVehicleModel;
        this.ProfileSettingActivityTextViewVehicleYear = ProfileSettingActivityTextViewVehicleYear;
        this.balanceAmount = balanceAmount;
        this.btnBack = btnBack;
        this.buttonDeleteAccount = buttonDeleteAccount;
        this.buttonLogout = buttonLogout;
        this.buttonProfileSettings = buttonProfileSettings;
        this.buttonStationNotifications = buttonStationNotifications;
        this.changePasswordBtn = changePasswordBtn;
        // Receives the same object as rootView.
        this.constraintLayoutProfileSettings = constraintLayoutProfileSettings;
        this.editTextAlias = editTextAlias;
        this.editTextEmail = editTextEmail;
        this.layoutLanguage = layoutLanguage;
        this.layoutNotifications = layoutNotifications;
        this.layoutUnits = layoutUnits;
        this.privacySettingsDesc = privacySettingsDesc;
        this.privacySettingsLayout = privacySettingsLayout;
        this.privacySettingsSwitch = privacySettingsSwitch;
        this.profileSettingsButtonSave = profileSettingsButtonSave;
        this.progressBar3 = progressBar3;
        this.progressBarProfileSettings = progressBarProfileSettings;
        this.progressDialog = progressDialog;
        this.radioButtonProfileSettingsEnglish = radioButtonProfileSettingsEnglish;
        this.radioButtonProfileSettingsFrench = radioButtonProfileSettingsFrench;
        this.radioButtonProfileSettingsImperial = radioButtonProfileSettingsImperial;
        this.radioButtonProfileSettingsMetric = radioButtonProfileSettingsMetric;
        this.radioGroupProfileSettingsLanguage = radioGroupProfileSettingsLanguage;
        this.radioGroupProfileSettingsUnits = radioGroupProfileSettingsUnits;
        this.scrollViewProfileSettings = scrollViewProfileSettings;
        this.spinnerSelectVehicle = spinnerSelectVehicle;
        this.spinnerSelectYear = spinnerSelectYear;
        this.textViewProfileSettingsCommunicationLanguageTitle = textViewProfileSettingsCommunicationLanguageTitle;
        this.textViewProfileSettingsDisplayUnitsTitle = textViewProfileSettingsDisplayUnitsTitle;
        this.textViewProfileSettingsTitle = textViewProfileSettingsTitle;
        this.toolbarProfileSettings = toolbarProfileSettings;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the
     * concrete root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root, which is the same object on every call.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, the usual form before passing getRoot to an
     * activity's setContentView. With a null parent, the inflater has no parent type from which to
     * build LayoutParams for the root's layout_ attributes.
     */
    @NonNull
    public static ActivityProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the null parent is never
        // dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, even when a parent is given. The parent still lets
        // the inflater build LayoutParams for the root. With false, inflate returns the layout
        // root instead of the parent, and that root is what bind searches and casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_profile_settings, parent, false);
        // Attaching happens after inflation and before bind; the lookups search beneath the layout
        // root, so their result does not depend on whether the root has a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs every required lookup, so an inflated layout that lacks any required id
        // still throws here.
        return bind(root);
    }

    /**
     * rootView must be an inflated activity_profile_settings root, or any ConstraintLayout that
     * holds every required id beneath it. A root of another type fails with a ClassCastException
     * rather than with the missing-view error.
     */
    @NonNull
    public static ActivityProfileSettingsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The labelled block gives every failed lookup a single exit: break missingId skips the
        // return and lands on the error path, with id still holding the id that failed. The label
        // and the later String local share a name, which Java allows because labels and variables
        // live in separate namespaces.
        missingId: {
            // Each step writes id before its lookup so that a break reports this exact id. Lookups
            // run in field order, and the first absent view wins: if btn_back and editText_email
            // were both missing, only btn_back would be named.
            id = R.id.ProfileSettingActivity_ImageView_Notif;
            // findChildViewById searches beneath rootView and returns null when nothing matches;
            // that null is the only failure signal checked here.
            ImageView ProfileSettingActivityImageViewNotif = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityImageViewNotif == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_LinearLayout_NotificationInfo;
            LinearLayout ProfileSettingActivityLinearLayoutNotificationInfo = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityLinearLayoutNotificationInfo == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_LinearLayout_UserInfo;
            LinearLayout ProfileSettingActivityLinearLayoutUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityLinearLayoutUserInfo == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_LinearLayout_VehicleInfo;
            LinearLayout ProfileSettingActivityLinearLayoutVehicleInfo = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityLinearLayoutVehicleInfo == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_Alias;
            TextView ProfileSettingActivityTextViewAlias = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewAlias == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_Email;
            TextView ProfileSettingActivityTextViewEmail = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewEmail == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_Explained;
            TextView ProfileSettingActivityTextViewExplained = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewExplained == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_NotifReg;
            TextView ProfileSettingActivityTextViewNotifReg = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewNotifReg == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_Notification;
            TextView ProfileSettingActivityTextViewNotification = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewNotification == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_UserInfo;
            TextView ProfileSettingActivityTextViewUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewUserInfo == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_VehicleInfo;
            TextView ProfileSettingActivityTextViewVehicleInfo = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewVehicleInfo == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_VehicleModel;
            TextView ProfileSettingActivityTextViewVehicleModel = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewVehicleModel == null) {
                break missingId;
            }

            id = R.id.ProfileSettingActivity_TextView_VehicleYear;
            TextView ProfileSettingActivityTextViewVehicleYear = ViewBindings.findChildViewById(rootView, id);
            if (ProfileSettingActivityTextViewVehicleYear == null) {
                break missingId;
            }

            id = R.id.balance_amount;
            TextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
            if (balanceAmount == null) {
                break missingId;
            }

            id = R.id.btn_back;
            CardView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.button_delete_account;
            Button buttonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeleteAccount == null) {
                break missingId;
            }

            id = R.id.button_logout;
            Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogout == null) {
                break missingId;
            }

            id = R.id.button_profile_settings;
            LinearLayout buttonProfileSettings = ViewBindings.findChildViewById(rootView, id);
            if (buttonProfileSettings == null) {
                break missingId;
            }

            id = R.id.button_station_notifications;
            Button buttonStationNotifications = ViewBindings.findChildViewById(rootView, id);
            if (buttonStationNotifications == null) {
                break missingId;
            }

            id = R.id.change_password_btn;
            TextView changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordBtn == null) {
                break missingId;
            }

            // The root is cast here, after the lookups through change_password_btn. A root that is
            // not a ConstraintLayout therefore throws a ClassCastException only if all of those
            // earlier views were found; otherwise the missing-view error comes first. id still
            // holds change_password_btn at this point, but no break follows, so it is not
            // reported.
            ConstraintLayout constraintLayoutProfileSettings = (ConstraintLayout) rootView;

            id = R.id.editText_alias;
            EditText editTextAlias = ViewBindings.findChildViewById(rootView, id);
            if (editTextAlias == null) {
                break missingId;
            }

            id = R.id.editText_email;
            EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextEmail == null) {
                break missingId;
            }

            id = R.id.layout_language;
            LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
            if (layoutLanguage == null) {
                break missingId;
            }

            id = R.id.layout_notifications;
            LinearLayout layoutNotifications = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotifications == null) {
                break missingId;
            }

            id = R.id.layout_units;
            LinearLayout layoutUnits = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnits == null) {
                break missingId;
            }

            id = R.id.privacy_settings_desc;
            TextView privacySettingsDesc = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsDesc == null) {
                break missingId;
            }

            id = R.id.privacy_settings_layout;
            LinearLayout privacySettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsLayout == null) {
                break missingId;
            }

            id = R.id.privacy_settings_switch;
            Switch privacySettingsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsSwitch == null) {
                break missingId;
            }

            id = R.id.profile_settings_button_save;
            Button profileSettingsButtonSave = ViewBindings.findChildViewById(rootView, id);
            if (profileSettingsButtonSave == null) {
                break missingId;
            }

            // progressBar3 and progress_bar_profile_settings are separate ids with separate
            // fields, and both must be present.
            id = R.id.progressBar3;
            ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar3 == null) {
                break missingId;
            }

            id = R.id.progress_bar_profile_settings;
            ProgressBar progressBarProfileSettings = ViewBindings.findChildViewById(rootView, id);
            if (progressBarProfileSettings == null) {
                break missingId;
            }

            // Found by id like the other children, so it must be a descendant of the root rather
            // than the root itself.
            id = R.id.progressDialog;
            ConstraintLayout progressDialog = ViewBindings.findChildViewById(rootView, id);
            if (progressDialog == null) {
                break missingId;
            }

            id = R.id.radio_button_profile_settings_english;
            RadioButton radioButtonProfileSettingsEnglish = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonProfileSettingsEnglish == null) {
                break missingId;
            }

            id = R.id.radio_button_profile_settings_french;
            RadioButton radioButtonProfileSettingsFrench = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonProfileSettingsFrench == null) {
                break missingId;
            }

            id = R.id.radio_button_profile_settings_imperial;
            RadioButton radioButtonProfileSettingsImperial = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonProfileSettingsImperial == null) {
                break missingId;
            }

            id = R.id.radio_button_profile_settings_metric;
            RadioButton radioButtonProfileSettingsMetric = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonProfileSettingsMetric == null) {
                break missingId;
            }

            id = R.id.radio_group_profile_settings_language;
            RadioGroup radioGroupProfileSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupProfileSettingsLanguage == null) {
                break missingId;
            }

            id = R.id.radio_group_profile_settings_units;
            RadioGroup radioGroupProfileSettingsUnits = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupProfileSettingsUnits == null) {
                break missingId;
            }

            id = R.id.scrollView_profile_settings;
            ScrollView scrollViewProfileSettings = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewProfileSettings == null) {
                break missingId;
            }

            id = R.id.spinner_select_vehicle;
            Spinner spinnerSelectVehicle = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSelectVehicle == null) {
                break missingId;
            }

            id = R.id.spinner_select_year;
            Spinner spinnerSelectYear = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSelectYear == null) {
                break missingId;
            }

            id = R.id.text_view_profile_settings_communication_language_title;
            TextView textViewProfileSettingsCommunicationLanguageTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileSettingsCommunicationLanguageTitle == null) {
                break missingId;
            }

            id = R.id.text_view_profile_settings_display_units_title;
            TextView textViewProfileSettingsDisplayUnitsTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileSettingsDisplayUnitsTitle == null) {
                break missingId;
            }

            id = R.id.text_view_profile_settings_title;
            TextView textViewProfileSettingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileSettingsTitle == null) {
                break missingId;
            }

            // Last required lookup; getting past this check means every field has a non-null view.
            id = R.id.toolbar_profile_settings;
            Toolbar toolbarProfileSettings = ViewBindings.findChildViewById(rootView, id);
            if (toolbarProfileSettings == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, and the constraintLayoutProfileSettings
            // local is passed for the field of that name, so both fields hold the same object. The
            // arguments are positional and must stay in constructor order.
            return new ActivityProfileSettingsBinding((ConstraintLayout) rootView,
                    ProfileSettingActivityImageViewNotif, ProfileSettingActivityLinearLayoutNotificationInfo,
                    ProfileSettingActivityLinearLayoutUserInfo, ProfileSettingActivityLinearLayoutVehicleInfo,
                    ProfileSettingActivityTextViewAlias, ProfileSettingActivityTextViewEmail,
                    ProfileSettingActivityTextViewExplained, ProfileSettingActivityTextViewNotifReg,
                    ProfileSettingActivityTextViewNotification, ProfileSettingActivityTextViewUserInfo,
                    ProfileSettingActivityTextViewVehicleInfo, ProfileSettingActivityTextViewVehicleModel,
                    ProfileSettingActivityTextViewVehicleYear, balanceAmount, btnBack, buttonDeleteAccount,
                    buttonLogout, buttonProfileSettings, buttonStationNotifications, changePasswordBtn,
                    constraintLayoutProfileSettings, editTextAlias, editTextEmail, layoutLanguage,
                    layoutNotifications, layoutUnits, privacySettingsDesc, privacySettingsLayout,
                    privacySettingsSwitch, profileSettingsButtonSave, progressBar3, progressBarProfileSettings,
                    progressDialog, radioButtonProfileSettingsEnglish, radioButtonProfileSettingsFrench,
                    radioButtonProfileSettingsImperial, radioButtonProfileSettingsMetric,
                    radioGroupProfileSettingsLanguage, radioGroupProfileSettingsUnits, scrollViewProfileSettings,
                    spinnerSelectVehicle, spinnerSelectYear, textViewProfileSettingsCommunicationLanguageTitle,
                    textViewProfileSettingsDisplayUnitsTitle, textViewProfileSettingsTitle, toolbarProfileSettings);
        }
        // id always comes from R at this point, so getResourceName returns the full
        // package:type/entry form. For example, a missing back button reads
        // "com.fendeza.evchargerlocator:id/btn_back".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type marks a required view as absent. Its message names the first missing
        // id only, e.g. "Missing required view with ID:
        // com.fendeza.evchargerlocator:id/btn_back".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
