/*
 * Builds one form for a list of questions: one TextInputLayout per question, registered in a
 * LongSparseArray under its m(). Required questions (n() true) disable confirm until each of their
 * fields has text. Confirm reads every field, hides the keyboard and, after 600 ms, passes the
 * responses to listener.onSubmit. Save and restore store each field's text in the Bundle under the
 * question's m() as a string.
 */
package question;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualaroo.R;
import com.qualaroo.internal.model.QScreen;
import com.qualaroo.internal.model.Question;
import com.qualaroo.internal.model.UserResponse;

import java.util.ArrayList;
import java.util.List;

import survey.util.DebouncedClickListener;
import survey.util.DimensionUtils;
import survey.util.KeyboardUtils;
import survey.util.SimpleTextWatcher;
import survey.viewmodel.LeadGenListener;

public class LeadGenQuestionRenderer {

  private final ViewStyle style;

  LeadGenQuestionRenderer(ViewStyle style) {
    this.style = style;
  }

  public RenderedQuestion buildForm(final Context context, final QScreen screen, final List<Question> questions, final LeadGenListener listener) {
    View view = LayoutInflater.from(context).inflate(R.layout.qualaroo__view_question_lead_gen, null);
    final Button confirm = (Button) view.findViewById(R.id.qualaroo__view_question_lead_gen_confirm);
    // The confirm label comes from the screen's f().
    confirm.setText(screen.f());
    StyleHelper.applyStyle(confirm, style);
    ViewGroup fieldsContainer = (ViewGroup) view.findViewById(R.id.qualaroo__view_question_lead_gen_input_fields);
    // Keyed by m(); a later question with the same m() replaces the earlier entry, so only the
    // later field is read and saved.
    final LongSparseArray<TextInputLayout> inputs = new LongSparseArray<>();
    final List<EditText> requiredInputs = new ArrayList<>();

    for (Question q : questions) {
      TextInputLayout textInput = createInputField(context, q);
      fieldsContainer.addView(textInput);
      if(q.n()) {
        // Confirm is disabled as soon as any required question appears and stays so until a text
        // watcher runs.
        confirm.setEnabled(false);
        requiredInputs.add(textInput.getEditText());

        // Each required field gets its own watcher, but every watcher checks the shared list, so
        // typing in any field re-evaluates all of them.
        textInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
            // confirm is enabled only when every required field has text
            boolean enabled = true;
            for(EditText input : requiredInputs) {
              // Only length is tested, so whitespace alone counts as filled.
              if(input.length() == 0) {
                enabled = false;
              }
            }
            confirm.setEnabled(enabled);
          }
        });
      }
      inputs.append(q.m(), textInput);
    }

    confirm.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        // One response per question in list order; blank optional fields give empty strings.
        final List<UserResponse> responses = new ArrayList<>(questions.size());
        for(final Question question : questions) {
          TextInputLayout textInput = inputs.get(question.m());
          responses.add(new UserResponse.Builder(question.m()).a(textInput.getEditText().getText().toString()).a());
        }
        // The responses were captured before the delay, so edits made during the 600 ms are not
        // sent.
        KeyboardUtils.hideKeyboard(confirm);
        confirm.postDelayed(new Runnable() {
          @Override
          public void run() {
            listener.onSubmit(responses);
          }
        }, 600);
      }
    });

    // The rendered question is keyed by the screen's c(), not by any single question.
    return RenderedQuestion.forQuestion(screen.c()).view(view)
    .onSaveState(new RenderedQuestion.SaveStateCallback() {
      @Override
      public void saveState(Bundle bundle) {
        for(Question  question: questions) {
          // The key is the decimal form of m(): a question with m() 42 is stored under "42".
          bundle.putString(String.valueOf(question.m()), inputs.get(question.m()).getEditText().getText().toString());
        }
      }
    }).onRestoreState(new RenderedQuestion.RestoreStateCallback() {
      @Override
      public void restoreState(Bundle bundle) {
        for(Question question: questions) {
          // A missing key restores an empty string; setText also fires the watchers, so confirm's
          // state is recomputed.
          String answer = bundle.getString(String.valueOf(question.m()), "");
          inputs.get(question.m()).getEditText().setText(answer);
        }
      }
    }).build();
  }

  private TextInputLayout createInputField(Context context, Question q) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // Each field gets an 8 dp top margin and full width.
    params.setMargins(0, (int) DimensionUtils.dpToPx(context, 8), 0, 0);

    TextInputLayout inputLayout = new TextInputLayout(context);
    inputLayout.setLayoutParams(params);

    TextInputEditText inputField = new TextInputEditText(context);
    String hint = q.u();
    // Required fields show " *" after their u() hint.
    if (q.n()) {
        hint = hint.concat(" *");
    }

    inputField.setHint(hint);
    // Text is the default; the known types below replace it, and adding these flag constants sets
    // disjoint bits.
    inputField.setInputType(InputType.TYPE_CLASS_TEXT);
    String type = q.e();
    if("first_name".equals(type) || "last_name".equals(type)) {
      inputField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS + InputType.TYPE_CLASS_TEXT);
    } else if("phone".equals(type)) {
      inputField.setInputType(InputType.TYPE_CLASS_PHONE);
    } else if("email".equals(type)) {
      inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS + InputType.TYPE_CLASS_TEXT);
    }
    // Limits the field to a single line.
    inputField.setMaxLines(1);
    inputLayout.addView(inputField);
    StyleHelper.applyStyle(inputLayout, style);
    StyleHelper.applyStyle(inputField,style);

    return inputLayout;
  }
}
