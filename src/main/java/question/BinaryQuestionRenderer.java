/*
 * Inflates the binary layout and binds its two buttons to the first two entries of question.d(),
 * using each entry's e() as the label. A tap on either button wraps that entry's c() in a
 * UserResponse keyed by question.m() and passes it to responseCallback. The returned
 * RenderedQuestion carries only the view, with no state callbacks.
 */
package question;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.qualaroo.R;
import com.qualaroo.internal.model.Answer;
import com.qualaroo.internal.model.Question;
import com.qualaroo.internal.model.UserResponse;

import survey.viewmodel.ResponseCallback;

class BinaryQuestionRenderer extends BaseQuestionRenderer {

  BinaryQuestionRenderer(ViewStyle style) {
    super(style);
  }

  @Override
  RenderedQuestion render(Context context, final Question question, final ResponseCallback responseCallback) {
    View view = View.inflate(context, R.layout.qualaroo__view_question_binary, null);
    Button firstButton = (Button) view.findViewById(R.id.qualaroo__view_question_binary_first);
    // get(0) and get(1) below need question.d() to hold at least two entries, or
    // IndexOutOfBoundsException is thrown while rendering.
    final Answer a1 = question.d().get(0);
    StyleHelper.applyStyle(firstButton, getStyle());
    firstButton.setText(a1.e());
    // Both buttons share one flag: only the first tap on either button sends a response.
    final boolean[] answered = {false};
    firstButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (answered[0]) {
          return;
        }
        // The flag is set before submitting, so a second tap that arrives while the callback is
        // still running returns early too.
        answered[0] = true;
        submitAnswer(question, a1, responseCallback);
      }
    });

    Button secondButton = (Button) view.findViewById(R.id.qualaroo__view_question_binary_second);
    final Answer a2 = question.d().get(1);
    StyleHelper.applyStyle(secondButton, getStyle());
    secondButton.setText(a2.e());
    secondButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (answered[0]) {
          return;
        }
        answered[0] = true;
        submitAnswer(question, a2, responseCallback);
      }
    });
    // The answered flag lives only in these listeners, so a fresh render call starts with it false
    // again.
    return RenderedQuestion.forQuestion(question.m()).view(view).build();
  }

  /**
   * Builds a response holding exactly one answer, the c() of the tapped entry, under the
   * question's m().
   */
  private void submitAnswer(Question question, Answer answer, ResponseCallback responseCallback) {
    responseCallback.onResponse(new UserResponse.Builder(question.m()).a(answer.c()).a());
  }
}
