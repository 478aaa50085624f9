/*
 * Gives typed access to the views of the item_message_received layout: an avatar image, a
 * LinearLayout container and three text views under a ConstraintLayout root. Callers either
 * inflate the layout or hand an existing tree to bind. bind resolves all five children by id in
 * declaration order before building the binding. The first child that cannot be found ends binding
 * with a NullPointerException whose message carries that child's resource name, so no instance
 * ever holds a null view.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemMessageReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvItemMessageReceiverAvatar;

  /**
   * Found by id below the root, unlike the root itself, which is reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout lltItemMessageReceivedContainer;

  @NonNull
  public final TextView txvItemMessageReceivedText;

  @NonNull
  public final TextView txvItemMessageReceivedTime;

  @NonNull
  public final TextView txvItemMessageReceiver;

  private ItemMessageReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvItemMessageReceiverAvatar,
      @NonNull LinearLayout lltItemMessageReceivedContainer,
      @NonNull TextView txvItemMessageReceivedText, @NonNull TextView txvItemMessageReceivedTime,
      @NonNull TextView txvItemMessageReceiver) {
    this.rootView = rootView;
    this.imvItemMessageReceiverAvatar = imvItemMessageReceiverAvatar;
    this.lltItemMessageReceivedContainer = lltItemMessageReceivedContainer;
    this.txvItemMessageReceivedText = txvItemMessageReceivedText;
    this.txvItemMessageReceivedTime = txvItemMessageReceivedTime;
    this.txvItemMessageReceiver = txvItemMessageReceiver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so layout parameters on the root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation rather than by the inflater, so the
    // returned root is the inflated row in both cases; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null check breaks out of this label to the throw below; only a run in which all five
    // lookups succeed reaches the return.
    missingId: {
      id = R.id.imv_item_message_receiver_avatar;
      ImageView imvItemMessageReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imvItemMessageReceiverAvatar == null) {
        break missingId;
      }

      id = R.id.llt_item_message_received_container;
      LinearLayout lltItemMessageReceivedContainer = ViewBindings.findChildViewById(rootView, id);
      if (lltItemMessageReceivedContainer == null) {
        break missingId;
      }

      id = R.id.txv_item_message_received_text;
      TextView txvItemMessageReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (txvItemMessageReceivedText == null) {
        break missingId;
      }

      id = R.id.txv_item_message_received_time;
      TextView txvItemMessageReceivedTime = ViewBindings.findChildViewById(rootView, id);
      if (txvItemMessageReceivedTime == null) {
        break missingId;
      }

      id = R.id.txv_item_message_receiver;
      TextView txvItemMessageReceiver = ViewBindings.findChildViewById(rootView, id);
      if (txvItemMessageReceiver == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here, after every lookup has passed.
      return new ItemMessageReceivedBinding((ConstraintLayout) rootView,
          imvItemMessageReceiverAvatar, lltItemMessageReceivedContainer,
          txvItemMessageReceivedText, txvItemMessageReceivedTime, txvItemMessageReceiver);
    }
    // Converts the failed id to a name such as
    // com.fendeza.evchargerlocator:id/txv_item_message_receiver, so the error says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
