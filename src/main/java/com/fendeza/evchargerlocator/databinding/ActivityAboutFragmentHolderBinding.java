/*
 * Binds the activity_about_fragment_holder layout to typed references. inflate builds the view
 * tree, and bind then finds the one required child, abputFragmentContainer, by its id. The root is
 * cast to ConstraintLayout, and if the child is missing, bind throws a NullPointerException naming
 * that id's resource.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ActivityAboutFragmentHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout abputFragmentContainer;

  private ActivityAboutFragmentHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout abputFragmentContainer) {
    this.rootView = rootView;
    this.abputFragmentContainer = abputFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutFragmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutFragmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root rather than the
    // parent; attaching is done separately, so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_about_fragment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutFragmentHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block, which skips the return and reaches the throw while
    // id still holds the id that was not found.
    missingId: {
      id = R.id.abputFragmentContainer;
      FrameLayout abputFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (abputFragmentContainer == null) {
        break missingId;
      }

      return new ActivityAboutFragmentHolderBinding((ConstraintLayout) rootView,
          abputFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
