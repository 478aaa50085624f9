/*
 * Fills five fixed slots of the emoji layout from the same positions of question.d(). Each slot
 * loads its entry's a() through Glide, gets the style's background colour and a border stroke in
 * the text colour, and submits that entry's c() on tap. At least five entries are required, and
 * any beyond the fifth are not shown. There is no shared flag, so every tap calls
 * responseCallback.
 */
package question;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.qualaroo.R;
import com.qualaroo.internal.model.Answer;
import com.qualaroo.internal.model.Question;
import com.qualaroo.internal.model.UserResponse;

import survey.viewmodel.ResponseCallback;

public final class EmojiQuestionRenderer extends BaseQuestionRenderer {

    EmojiQuestionRenderer(ViewStyle style) {
        super(style);
    }

    @Override
    public RenderedQuestion render(final Context context, final Question question, final ResponseCallback responseCallback) {

        View view = View.inflate(context, R.layout.qualaroo__view_question_emoji, null);

        final LinearLayout l1 = (LinearLayout) view.findViewById(R.id.emoji_layout_first);
        final LinearLayout l2 = (LinearLayout) view.findViewById(R.id.emoji_layout_second);
        final LinearLayout l3 = (LinearLayout) view.findViewById(R.id.emoji_layout_third);
        final LinearLayout l4 = (LinearLayout) view.findViewById(R.id.emoji_layout_fourth);
        final LinearLayout l5 = (LinearLayout) view.findViewById(R.id.emoji_layout_fifth);

        final ImageView i1 = (ImageView) view.findViewById(R.id.emoji_first);
        final ImageView i2 = (ImageView) view.findViewById(R.id.emoji_second);
        final ImageView i3 = (ImageView) view.findViewById(R.id.emoji_third);
        final ImageView i4 = (ImageView) view.findViewById(R.id.emoji_fourth);
        final ImageView i5 = (ImageView) view.findViewById(R.id.emoji_fifth);

        // The images get the style's background colour, matching the rest of the survey.
        i1.setBackgroundColor(getStyle().getBackgroundColor());
        i2.setBackgroundColor(getStyle().getBackgroundColor());
        i3.setBackgroundColor(getStyle().getBackgroundColor());
        i4.setBackgroundColor(getStyle().getBackgroundColor());
        i5.setBackgroundColor(getStyle().getBackgroundColor());

        // Glide loads each a() asynchronously into its slot, so the view is returned before the
        // images arrive.
        Glide.with(context)
                .load(question.d().get(0).a())
                .into(i1);
        Glide.with(context)
                .load(question.d().get(1).a())
                .into(i2);
        Glide.with(context)
                .load(question.d().get(2).a())
                .into(i3);
        Glide.with(context)
                .load(question.d().get(3).a())
                .into(i4);
        Glide.with(context)
                .load(question.d().get(4).a())
                .into(i5);

        ((GradientDrawable) l1.getBackground()).setStroke(15, getStyle().getTextColor());
        ((GradientDrawable) l2.getBackground()).setStroke(15, getStyle().getTextColor());
        ((GradientDrawable) l3.getBackground()).setStroke(15, getStyle().getTextColor());
        ((GradientDrawable) l4.getBackground()).setStroke(15, getStyle().getTextColor());
        ((GradientDrawable) l5.getBackground()).setStroke(15, getStyle().getTextColor());

        // Each listener reads question.d() at click time rather than holding the Answer it was
        // built with.
        i1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer answer = question.d().get(0);
                submitAnswer(question, answer, responseCallback);
            }
        });

        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer answer = question.d().get(1);
                submitAnswer(question, answer, responseCallback);
            }
        });

        i3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer answer = question.d().get(2);
                submitAnswer(question, answer, responseCallback);
            }
        });

        i4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer answer = question.d().get(3);
                submitAnswer(question, answer, responseCallback);
            }
        });

        i5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer answer = question.d().get(4);
                submitAnswer(question, answer, responseCallback);
            }
        });

        // No save or restore callbacks are attached, since a tap submits at once and leaves no
        // pending state.
        return RenderedQuestion.forQuestion(question.m()).view(view)
                .build();
    }

    /**
     * The response holds exactly one answer, the tapped entry's c(), under question.m().
     */
    private void submitAnswer(Question question, Answer answer, ResponseCallback responseCallback) {
        responseCallback.onResponse(new UserResponse.Builder(question.m()).a(answer.c()).a());
    }

}
