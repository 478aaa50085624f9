/*
 * Builds a multi-select question: one option per entry of question.d(), either a plain
 * AppCompatCheckBox or, when the entry's b() is non-empty, a CheckboxWithInput wrapping one. Every
 * check change recounts the checked children, then updates the confirm button and locks unchecked
 * options once the maximum is reached. Confirm gathers the checked options into one UserResponse.
 * Save and restore write checked view ids and CheckboxWithInput states to a Bundle and match them
 * back by view id, which render sets from each answer's c().
 */
package question;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import checkbox.CheckboxWithInput;
import com.qualaroo.R;
import com.qualaroo.internal.model.Answer;
import com.qualaroo.internal.model.Question;
import com.qualaroo.internal.model.UserResponse;

import java.util.ArrayList;

import survey.util.DebouncedClickListener;
import survey.util.DimensionUtils;
import survey.viewmodel.ResponseCallback;

public final class CheckboxQuestionRenderer extends BaseQuestionRenderer {

  CheckboxQuestionRenderer(ViewStyle style) {
    super(style);
  }

  @Override
  public RenderedQuestion render(final Context context, final Question question, final ResponseCallback responseCallback) {
    ViewGroup view = (ViewGroup) View.inflate(context, R.layout.qualaroo__view_question_checkbox, null);
    final ViewGroup container = (ViewGroup) view.findViewById(R.id.qualaroo__view_question_checkbox_container);
    final Button confirm = (Button) view.findViewById(R.id.qualaroo__view_question_checkbox_confirm);
    confirm.setText(question.t());
    // Confirm starts disabled only when question.n() is true; the check listener re-evaluates it
    // on every later change.
    confirm.setEnabled(!question.n());
    StyleHelper.applyStyle(confirm, getStyle());
    // One listener is shared by all options and recounts from the views each time, so the count
    // stays correct whatever order checks happen in, including checks applied by restoreState.
    CompoundButton.OnCheckedChangeListener checkboxListener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int checkedCount = countChecked(container);
        updateConfirmButton(question, container, confirm, checkedCount);
      }
    };
    for(Answer answer : question.d()) {
      View option = createOption(context, answer, checkboxListener);
      // The view id comes from answer.c(); saveState, checkIds and restoreFreeform all match
      // children by this id, so answers with duplicate c() values are restored together.
      option.setId(answer.c());
      container.addView(option);
    }
    confirm.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        UserResponse response = collectResponse(question, container);
        responseCallback.onResponse(response);
      }
    });
    // Both callbacks capture this call's container, so state moves only between views built by
    // this render.
    return RenderedQuestion.forQuestion(question.m()).view(view).onSaveState(new RenderedQuestion.SaveStateCallback() {
      @Override
      public void saveState(Bundle bundle) {
        CheckboxQuestionRenderer.this.saveState(bundle, container);
      }
    }).onRestoreState(new RenderedQuestion.RestoreStateCallback() {
      @Override
      public void restoreState(Bundle bundle) {
        CheckboxQuestionRenderer.this.restoreState(bundle, container);
      }
    }).build();
  }

  /**
   * Walks children in container order and adds each checked option's c(), plus the typed text for
   * a CheckboxWithInput; with nothing checked the builder receives no answers.
   */
  private UserResponse collectResponse(Question question, ViewGroup container) {
    UserResponse.Builder builder = new UserResponse.Builder(question.m());
    for(int i = 0; i < container.getChildCount(); i++) {
      View option = container.getChildAt(i);
      if(option instanceof Checkable && ((Checkable) option).isChecked()) {
        // The tag is the Answer that createOption attached to this outer view.
        Answer answer = (Answer) option.getTag();
        if(option instanceof CheckboxWithInput) {
          builder.a(answer.c(), ((CheckboxWithInput) option).getText());
        } else {
          builder.a(answer.c());
        }
      }
    }
    return builder.a();
  }

  /**
   * Text states are saved for every CheckboxWithInput, checked or not, so typed text survives even
   * on unchecked options.
   */
  private void saveState(Bundle bundle, ViewGroup container) {
    ArrayList<Integer> checkedIds = new ArrayList<>();
    ArrayList<CheckboxWithInput.State2> textStates = new ArrayList<>();
    for(int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if(child instanceof Checkable && ((Checkable) child).isChecked()) {
        checkedIds.add(child.getId());
      }
      if(child instanceof CheckboxWithInput) {
        textStates.add(((CheckboxWithInput) child).getState());
      }
    }
    bundle.putIntegerArrayList("question.checkedElements", checkedIds);
    bundle.putParcelableArrayList("question.freeformComments", textStates);
  }

  /**
   * Each key is restored on its own; a missing key yields null and that part is skipped.
   */
  private void restoreState(Bundle bundle, ViewGroup container) {
    ArrayList<Integer> checkedIds = bundle.getIntegerArrayList("question.checkedElements");
    if(checkedIds != null) {
      checkIds(container, checkedIds);
    }
    ArrayList<CheckboxWithInput.State2> textStates = bundle.getParcelableArrayList("question.freeformComments");
    if(textStates != null) {
      restoreFreeform(container, textStates);
    }
  }

  /**
   * Matching is a nested loop over children and saved states; the cast holds because saveState
   * records states only for CheckboxWithInput children.
   */
  private void restoreFreeform(ViewGroup container, ArrayList<CheckboxWithInput.State2> textStates) {
    for(int i = 0; i < container.getChildCount(); i ++) {
      View child = container.getChildAt(i);
      for(CheckboxWithInput.State2 state : textStates) {
        if(state.viewId == child.getId()) {
          ((CheckboxWithInput) child).setState(state);
        }
      }
    }
  }

  /**
   * Only checks views, never unchecks them, so children whose ids are absent keep their current
   * state.
   */
  private void checkIds(ViewGroup container, ArrayList<Integer> checkedIds) {
    for(int i = 0; i < container.getChildCount(); i ++) {
      View child = container.getChildAt(i);
      if(checkedIds.contains(child.getId())) {
        ((Checkable) child).setChecked(true);
      }
    }
  }

  /**
   * Example with four answers, p()=2, o()=0: the maximum is 4; if n() is true, 0 or 1 checked
   * keeps confirm disabled and 2 enables it. With o()=2, at 2 checked the unchecked options are
   * locked because 2 < 2 is false.
   */
  private void updateConfirmButton(Question question, ViewGroup container, Button confirm, int checkedCount) {
    int minAnswers = question.p();
    // An o() of 0 means the limit is the number of answers.
    int maxAnswers = question.o() == 0 ? question.d().size() : question.o();
    // The minimum applies only when n() is true; exceeding the maximum disables confirm either
    // way.
    boolean enabled = !(
        question.n() && (checkedCount == 0 || checkedCount < minAnswers)
            || checkedCount > maxAnswers);
    confirm.setEnabled(enabled);
    // Options are locked as soon as the count equals the maximum, not only after it is passed.
    setOptionsEnabled(container, checkedCount < maxAnswers);
  }

  // Only unchecked options are toggled, so the checked ones stay editable once the limit is reached
  private void setOptionsEnabled(ViewGroup container, boolean enabled) {
    for(int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if(child instanceof Checkable) {
        if(!((Checkable) child).isChecked()) {
          child.setEnabled(enabled);
          // Locked options fade to 0.4 alpha and come back to full opacity when unlocked.
          child.animate().alpha(enabled ? 1.0f : 0.4f);
        }
      }
    }
  }

  private int countChecked(ViewGroup container) {
    int count = 0;
    for(int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if(child instanceof Checkable && ((Checkable) child).isChecked()) {
        count ++;
      }
    }
    return count;
  }

  /**
   * The tag goes on the outer view, the one added to the container, which is where collectResponse
   * reads it.
   */
  private View createOption(Context context, Answer answer, CompoundButton.OnCheckedChangeListener checkboxListener) {
    View option;
    if(hasFreeformText(answer)) {
      option = createFreeformOption(context, answer, checkboxListener);
    } else {
      option = createCheckBox(context, answer, checkboxListener);
    }
    option.setTag(answer);
    return option;
  }

  private View createFreeformOption(Context context, Answer answer, CompoundButton.OnCheckedChangeListener checkboxListener) {
    CheckBox checkBox = createCheckBox(context, answer, checkboxListener);
    CheckboxWithInput checkboxWithInput = new CheckboxWithInput(context, checkBox);
    checkboxWithInput.applyStyle(getStyle());
    // The listener is also set on the inner CheckBox by createCheckBox, so both can report
    // changes.
    checkboxWithInput.setOnCheckedChangeListener(checkboxListener);
    return checkboxWithInput;
  }

  private boolean hasFreeformText(Answer answer) {
    // TextUtils.isEmpty is true for null or zero length, so a null b() gives a plain checkbox.
    return !TextUtils.isEmpty(answer.b());
  }

  private CheckBox createCheckBox(Context context, Answer answer, CompoundButton.OnCheckedChangeListener checkboxListener) {
    int checkboxDrawablePadding = DimensionUtils.getDimenPx(context, R.dimen.qualaroo__checkbox_drawable_padding);
    int checkboxPadding = DimensionUtils.getDimenPx(context, R.dimen.qualaroo__checkbox_padding);
    AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
    StyleHelper.applyStyle(checkBox, getStyle());
    checkBox.setText(answer.e());
    checkBox.setTextColor(getStyle().getTextColor());
    // The size is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a second time.
    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.qualaroo__checkbox_text_size));
    // The left side uses the drawable padding; the other three sides use the checkbox padding.
    checkBox.setPadding(checkboxDrawablePadding, checkboxPadding, checkboxPadding, checkboxPadding);
    checkBox.setOnCheckedChangeListener(checkboxListener);
    return checkBox;
  }
}
