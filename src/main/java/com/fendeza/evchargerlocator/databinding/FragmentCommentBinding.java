/*
 * Holds direct references to every view in the fragment_comment layout, so callers can skip
 * repeated id searches. A caller gets an instance in one of two ways: through an inflate overload,
 * which builds the view tree and passes its root to bind, or by calling bind on a root that is
 * already inflated. bind looks up twenty-two child ids in a fixed order. It either builds the
 * binding with all of them or throws a NullPointerException that names the first id it could not
 * find. Every field is final and is set once in the private constructor, so a binding keeps
 * pointing at the same views for its whole life.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentCommentBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the incoming root to ConstraintLayout, so a root
   * of any other type fails with ClassCastException instead of the missing-id exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final CardView buttonCommentCheckIn;

  @NonNull
  public final CardView buttonCommentNegative;

  @NonNull
  public final CardView buttonCommentPositive;

  @NonNull
  public final CardView buttonCommentReport;

  /**
   * The other button_comment_* references are CardViews, but this one is typed as Button. The view
   * behind button_comment_submit must really be a Button, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button buttonCommentSubmit;

  @NonNull
  public final CardView cardViewCommentAddPicture;

  @NonNull
  public final CardView cardViewCommentContent;

  @NonNull
  public final CardView cardViewCommentPictureCount;

  @NonNull
  public final CardView cardViewCommentSubmitBtn;

  @NonNull
  public final ConstraintLayout constraintLayoutCommentTypeButtons;

  @NonNull
  public final EditText editTextCommentContent;

  @NonNull
  public final ImageView imageViewCommentUserAvatar;

  @NonNull
  public final LinearLayout linearLayoutCommentAddPicture;

  @NonNull
  public final LinearLayout linearLayoutCommentUserInfo;

  @NonNull
  public final ProgressBar progressBarComment;

  @NonNull
  public final TextView textViewCommentPageTitle;

  @NonNull
  public final TextView textViewCommentPictureCount;

  @NonNull
  public final TextView textViewCommentStationName;

  @NonNull
  public final TextView textViewCommentTitle;

  @NonNull
  public final TextView textViewCommentUserAlias;

  @NonNull
  public final Toolbar toolbarComment;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the fields
   * can be null.
   */
  private FragmentCommentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack,
      @NonNull CardView buttonCommentCheckIn, @NonNull CardView buttonCommentNegative,
      @NonNull CardView buttonCommentPositive, @NonNull CardView buttonCommentReport,
      @NonNull Button buttonCommentSubmit, @NonNull CardView cardViewCommentAddPicture,
      @NonNull CardView cardViewCommentContent, @NonNull CardView cardViewCommentPictureCount,
      @NonNull CardView cardViewCommentSubmitBtn,
      @NonNull ConstraintLayout constraintLayoutCommentTypeButtons,
      @NonNull EditText editTextCommentContent, @NonNull ImageView imageViewCommentUserAvatar,
      @NonNull LinearLayout linearLayoutCommentAddPicture,
      @NonNull LinearLayout linearLayoutCommentUserInfo, @NonNull ProgressBar progressBarComment,
      @NonNull TextView textViewCommentPageTitle, @NonNull TextView textViewCommentPictureCount,
      @NonNull TextView textViewCommentStationName, @NonNull TextView textViewCommentTitle,
      @NonNull TextView textViewCommentUserAlias, @NonNull Toolbar toolbarComment) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonCommentCheckIn = buttonCommentCheckIn;
    this.buttonCommentNegative = buttonCommentNegative;
    this.buttonCommentPositive = buttonCommentPositive;
    this.buttonCommentReport = buttonCommentReport;
    this.buttonCommentSubmit = buttonCommentSubmit;
    this.cardViewCommentAddPicture = cardViewCommentAddPicture;
    this.cardViewCommentContent = cardViewCommentContent;
    this.cardViewCommentPictureCount = cardViewCommentPictureCount;
    this.cardViewCommentSubmitBtn = cardViewCommentSubmitBtn;
    this.constraintLayoutCommentTypeButtons = constraintLayoutCommentTypeButtons;
    this.editTextCommentContent = editTextCommentContent;
    this.imageViewCommentUserAvatar = imageViewCommentUserAvatar;
    this.linearLayoutCommentAddPicture = linearLayoutCommentAddPicture;
    this.linearLayoutCommentUserInfo = linearLayoutCommentUserInfo;
    this.progressBarComment = progressBarComment;
    this.textViewCommentPageTitle = textViewCommentPageTitle;
    this.textViewCommentPictureCount = textViewCommentPictureCount;
    this.textViewCommentStationName = textViewCommentStationName;
    this.textViewCommentTitle = textViewCommentTitle;
    this.textViewCommentUserAlias = textViewCommentUserAlias;
    this.toolbarComment = toolbarComment;
  }

  /**
   * Satisfies ViewBinding by returning the exact view that bind received. That is the view callers
   * attach or hand over as the fragment's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's XML layout params are therefore not resolved against any
   * container, and the view is never attached.
   */
  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it build layout params for that parent. Attachment is left
   * to the manual addView below, because the inflater is always told not to attach. A true
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    // The root is added to parent before bind runs. If a lookup in bind throws, root has already
    // been added.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so each one validates ids exactly as bind does.
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The code after the block needs that id for its message.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The block can
    // only be left by a break or by the return at its end, so the throw runs only after a miss.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several ids are absent
      // only the earliest is reported. For example, if btn_back is found but
      // button_comment_check_in is not, id holds button_comment_check_in when control leaves the
      // block.
      id = R.id.btn_back;
      // findChildViewById searches the views beneath rootView and returns null when no view with
      // this id is found. A null result is what triggers the break.
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_comment_check_in;
      CardView buttonCommentCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonCommentCheckIn == null) {
        break missingId;
      }

      id = R.id.button_comment_negative;
      CardView buttonCommentNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonCommentNegative == null) {
        break missingId;
      }

      id = R.id.button_comment_positive;
      CardView buttonCommentPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonCommentPositive == null) {
        break missingId;
      }

      id = R.id.button_comment_report;
      CardView buttonCommentReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonCommentReport == null) {
        break missingId;
      }

      // Same pattern as above, but the result is assigned to a Button, which is what ties
      // button_comment_submit to that widget type.
      id = R.id.button_comment_submit;
      Button buttonCommentSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCommentSubmit == null) {
        break missingId;
      }

      id = R.id.card_view_comment_add_picture;
      CardView cardViewCommentAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommentAddPicture == null) {
        break missingId;
      }

      id = R.id.card_view_comment_content;
      CardView cardViewCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommentContent == null) {
        break missingId;
      }

      id = R.id.card_view_comment_picture_count;
      CardView cardViewCommentPictureCount = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommentPictureCount == null) {
        break missingId;
      }

      id = R.id.card_view_comment_submit_btn;
      CardView cardViewCommentSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommentSubmitBtn == null) {
        break missingId;
      }

      id = R.id.constraint_layout_comment_type_buttons;
      ConstraintLayout constraintLayoutCommentTypeButtons = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCommentTypeButtons == null) {
        break missingId;
      }

      id = R.id.edit_text_comment_content;
      EditText editTextCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextCommentContent == null) {
        break missingId;
      }

      id = R.id.image_view_comment_user_avatar;
      ImageView imageViewCommentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommentUserAvatar == null) {
        break missingId;
      }

      id = R.id.linear_layout_comment_add_picture;
      LinearLayout linearLayoutCommentAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCommentAddPicture == null) {
        break missingId;
      }

      id = R.id.linear_layout_comment_user_info;
      LinearLayout linearLayoutCommentUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCommentUserInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar_comment;
      ProgressBar progressBarComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarComment == null) {
        break missingId;
      }

      id = R.id.text_view_comment_page_title;
      TextView textViewCommentPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentPageTitle == null) {
        break missingId;
      }

      id = R.id.text_view_comment_picture_count;
      TextView textViewCommentPictureCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentPictureCount == null) {
        break missingId;
      }

      id = R.id.text_view_comment_station_name;
      TextView textViewCommentStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentStationName == null) {
        break missingId;
      }

      id = R.id.text_view_comment_title;
      TextView textViewCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentTitle == null) {
        break missingId;
      }

      id = R.id.text_view_comment_user_alias;
      TextView textViewCommentUserAlias = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentUserAlias == null) {
        break missingId;
      }

      id = R.id.toolbar_comment;
      Toolbar toolbarComment = ViewBindings.findChildViewById(rootView, id);
      if (toolbarComment == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views. The cast assumes the
      // layout's root element is a ConstraintLayout.
      return new FragmentCommentBinding((ConstraintLayout) rootView, btnBack,
          buttonCommentCheckIn, buttonCommentNegative, buttonCommentPositive, buttonCommentReport,
          buttonCommentSubmit, cardViewCommentAddPicture, cardViewCommentContent,
          cardViewCommentPictureCount, cardViewCommentSubmitBtn, constraintLayoutCommentTypeButtons,
          editTextCommentContent, imageViewCommentUserAvatar, linearLayoutCommentAddPicture,
          linearLayoutCommentUserInfo, progressBarComment, textViewCommentPageTitle,
          textViewCommentPictureCount, textViewCommentStationName, textViewCommentTitle,
          textViewCommentUserAlias, toolbarComment);
    }
    // Converts the numeric id into its full resource name for the message. For a missing toolbar
    // this would be com.fendeza.evchargerlocator:id/toolbar_comment.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with some
    // views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
