/*
 * Binds the item_message_sent layout, a ConstraintLayout root with an avatar image, a LinearLayout
 * container and two text views for the message and its time. The inflate overloads create the tree
 * and delegate to bind. bind looks up the four children in a fixed order and builds the instance
 * only when all are present. A missing child makes bind throw with that child's resource name, and
 * the lookups after it are not attempted.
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

/**
 * Instances are immutable and tied to one inflated tree; binding a different row view needs a
 * fresh call to bind.
 */
public final class ItemMessageSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvItemMessageSenderAvatar;

  @NonNull
  public final LinearLayout lltItemMessageSentContainer;

  @NonNull
  public final TextView txvItemMessageSentText;

  @NonNull
  public final TextView txvItemMessageSentTime;

  private ItemMessageSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvItemMessageSenderAvatar,
      @NonNull LinearLayout lltItemMessageSentContainer, @NonNull TextView txvItemMessageSentText,
      @NonNull TextView txvItemMessageSentTime) {
    this.rootView = rootView;
    this.imvItemMessageSenderAvatar = imvItemMessageSenderAvatar;
    this.lltItemMessageSentContainer = lltItemMessageSentContainer;
    this.txvItemMessageSentText = txvItemMessageSentText;
    this.txvItemMessageSentTime = txvItemMessageSentTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so XML layout parameters on the root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept away from the inflater, which always gets false; attaching is done by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The four lookups run in order avatar, container, text, time, and the first null one decides
    // the reported id; for example, if both text views are absent, only txv_item_message_sent_text
    // is named.
    missingId: {
      id = R.id.imv_item_message_sender_avatar;
      ImageView imvItemMessageSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imvItemMessageSenderAvatar == null) {
        break missingId;
      }

      id = R.id.llt_item_message_sent_container;
      LinearLayout lltItemMessageSentContainer = ViewBindings.findChildViewById(rootView, id);
      if (lltItemMessageSentContainer == null) {
        break missingId;
      }

      id = R.id.txv_item_message_sent_text;
      TextView txvItemMessageSentText = ViewBindings.findChildViewById(rootView, id);
      if (txvItemMessageSentText == null) {
        break missingId;
      }

      id = R.id.txv_item_message_sent_time;
      TextView txvItemMessageSentTime = ViewBindings.findChildViewById(rootView, id);
      if (txvItemMessageSentTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // NullPointerException used for missing children.
      return new ItemMessageSentBinding((ConstraintLayout) rootView, imvItemMessageSenderAvatar,
          lltItemMessageSentContainer, txvItemMessageSentText, txvItemMessageSentTime);
    }
    // getResourceName yields the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
