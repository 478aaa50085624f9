/*
 * View binding for fragment_new_station_notification that exposes the layout's LinearLayout root
 * and fourteen child views as final fields. Callers inflate the layout through inflate or wrap an
 * existing view through bind. Both paths end in bind, which looks up every child id in a fixed
 * order and builds the object only when all of them are present. Otherwise bind throws a
 * NullPointerException naming the first missing id, so a binding never holds a null view. Unlike
 * the data-binding classes, it has no dirty flags or rebind cycle.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentNewStationNotificationBinding implements ViewBinding {


    @NonNull
    public final TextView ButtonNewNotificationDelete;

    @NonNull
    public final CardView ButtonNewNotificationEditLocation;

    @NonNull
    public final Button ButtonNewNotificationSaveChanges;

    @NonNull
    public final EditText EditTextNewNotificationsName;

    @NonNull
    public final TextView TextViewNewNotificationsDistance;

    @NonNull
    public final TextView TextViewNewNotificationsDistanceText;

    @NonNull
    public final TextView TextViewNewNotificationsName;

    @NonNull
    public final LinearLayout newNotificationButtons;

    @NonNull
    public final ConstraintLayout newNotificationMapFragment;

    @NonNull
    public final LinearLayout newNotificationProgress;

    @NonNull
    public final LinearLayout newNotificationTop;

    @NonNull
    public final SeekBar seekBarNewNotificationsDistance;

    @NonNull
    public final TextView textViewPlugConfirmationTitle;

    @NonNull
    public final Toolbar toolbarNewNotification;

    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private FragmentNewStationNotificationBinding(@NonNull final LinearLayout rootView,
        @NonNull final TextView ButtonNewNotificationDelete,
        @NonNull final CardView ButtonNewNotificationEditLocation,
        @NonNull final Button ButtonNewNotificationSaveChanges,
        @NonNull final EditText EditTextNewNotificationsName,
        @NonNull final TextView TextViewNewNotificationsDistance,
        @NonNull final TextView TextViewNewNotificationsDistanceText,
        @NonNull final TextView TextViewNewNotificationsName,
        @NonNull final LinearLayout newNotificationButtons,
        @NonNull final ConstraintLayout newNotificationMapFragment,
        @NonNull final LinearLayout newNotificationProgress,
        @NonNull final LinearLayout newNotificationTop,
        @NonNull final SeekBar seekBarNewNotificationsDistance,
        @NonNull final TextView textViewPlugConfirmationTitle,
        @NonNull final Toolbar toolbarNewNotification) {
        this.rootView = rootView;
        this.ButtonNewNotificationDelete = ButtonNewNotificationDelete;
        this.ButtonNewNotificationEditLocation = ButtonNewNotificationEditLocation;
        this.ButtonNewNotificationSaveChanges = ButtonNewNotificationSaveChanges;
        this.EditTextNewNotificationsName = EditTextNewNotificationsName;
        this.TextViewNewNotificationsDistance = TextViewNewNotificationsDistance;
        this.TextViewNewNotificationsDistanceText = TextViewNewNotificationsDistanceText;
        this.TextViewNewNotificationsName = TextViewNewNotificationsName;
        this.newNotificationButtons = newNotificationButtons;
        this.newNotificationMapFragment = newNotificationMapFragment;
        this.newNotificationProgress = newNotificationProgress;
        this.newNotificationTop = newNotificationTop;
        this.seekBarNewNotificationsDistance = seekBarNewNotificationsDistance;
        this.textViewPlugConfirmationTitle = textViewPlugConfirmationTitle;
        this.toolbarNewNotification = toolbarNewNotification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewStationNotificationBinding inflate(
        @NonNull final LayoutInflater inflater) {
        // A null parent with no attachment yields a detached root without layout params from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewStationNotificationBinding inflate(
        @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the root view itself is
        // returned rather than the parent. The parent still supplies layout params.
        final View root = inflater.inflate(R.layout.fragment_new_station_notification, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Reuses the lookup in bind, so inflating also throws if the layout lacks any required id.
        return bind(root);
    }

    @NonNull
    public static FragmentNewStationNotificationBinding bind(@NonNull final View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // The labeled block acts as an early exit: any lookup that finds nothing breaks out to the
        // error path below, skipping the constructor call.
        missingId: {
            id = R.id.Button_NewNotification_Delete;
            // findChildViewById searches only the views beneath rootView and returns null when the
            // id is absent. The result is assigned straight to the declared widget type.
            final TextView ButtonNewNotificationDelete = ViewBindings.findChildViewById(rootView, id);
            // Each check stops at the first miss, so if both the delete and save views are absent,
            // the reported id is Button_NewNotification_Delete.
            if (ButtonNewNotificationDelete == null) {
                break missingId;
            }

            id = R.id.Button_NewNotification_EditLocation;
            final CardView ButtonNewNotificationEditLocation = ViewBindings.findChildViewById(rootView, id);
            if (ButtonNewNotificationEditLocation == null) {
                break missingId;
            }

            id = R.id.Button_NewNotification_SaveChanges;
            final Button ButtonNewNotificationSaveChanges = ViewBindings.findChildViewById(rootView, id);
            if (ButtonNewNotificationSaveChanges == null) {
                break missingId;
            }

            id = R.id.EditText_NewNotifications_Name;
            final EditText EditTextNewNotificationsName = ViewBindings.findChildViewById(rootView, id);
            if (EditTextNewNotificationsName == null) {
                break missingId;
            }

            id = R.id.TextView_NewNotifications_Distance;
            final TextView TextViewNewNotificationsDistance = ViewBindings.findChildViewById(rootView, id);
            if (TextViewNewNotificationsDistance == null) {
                break missingId;
            }

            id = R.id.TextView_NewNotifications_DistanceText;
            final TextView TextViewNewNotificationsDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (TextViewNewNotificationsDistanceText == null) {
                break missingId;
            }

            id = R.id.TextView_NewNotifications_Name;
            final TextView TextViewNewNotificationsName = ViewBindings.findChildViewById(rootView, id);
            if (TextViewNewNotificationsName == null) {
                break missingId;
            }

            id = R.id.new_notification_buttons;
            final LinearLayout newNotificationButtons = ViewBindings.findChildViewById(rootView, id);
            if (newNotificationButtons == null) {
                break missingId;
            }

            id = R.id.new_notification_map_fragment;
            final ConstraintLayout newNotificationMapFragment = ViewBindings.findChildViewById(rootView, id);
            if (newNotificationMapFragment == null) {
                break missingId;
            }

            id = R.id.new_notification_progress;
            final LinearLayout newNotificationProgress = ViewBindings.findChildViewById(rootView, id);
            if (newNotificationProgress == null) {
                break missingId;
            }

            id = R.id.new_notification_top;
            final LinearLayout newNotificationTop = ViewBindings.findChildViewById(rootView, id);
            if (newNotificationTop == null) {
                break missingId;
            }

            // Lookup order sets the error message: if only this SeekBar is missing, the previous
            // eleven lookups succeed and id holds R.id.seekBar_NewNotifications_Distance when the
            // break runs.
            id = R.id.seekBar_NewNotifications_Distance;
            final SeekBar seekBarNewNotificationsDistance = ViewBindings.findChildViewById(rootView, id);
            if (seekBarNewNotificationsDistance == null) {
                break missingId;
            }

            id = R.id.text_view_plug_confirmation_title;
            final TextView textViewPlugConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlugConfirmationTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_new_notification;
            final Toolbar toolbarNewNotification = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNewNotification == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root type fails here with a
            // ClassCastException rather than the missing-id error.
            return new FragmentNewStationNotificationBinding((LinearLayout) rootView,
                ButtonNewNotificationDelete, ButtonNewNotificationEditLocation,
                ButtonNewNotificationSaveChanges, EditTextNewNotificationsName,
                TextViewNewNotificationsDistance, TextViewNewNotificationsDistanceText,
                TextViewNewNotificationsName, newNotificationButtons,
                newNotificationMapFragment, newNotificationProgress, newNotificationTop,
                seekBarNewNotificationsDistance, textViewPlugConfirmationTitle,
                toolbarNewNotification);
        }
        // Reached only by a break. getResourceName turns the numeric id into its package-qualified
        // resource name for a readable message.
        final String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException, not a checked exception, so callers of inflate and bind
        // need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
