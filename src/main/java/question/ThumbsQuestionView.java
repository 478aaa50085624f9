/*
 * Renders a two-choice thumbs question from an inflated layout. Glide loads the image of answer 0
 * into the up button and the image of answer 1 into the down button. Background colour and border
 * colour come from the style held by the base renderer. Tapping either image sends a one-answer
 * UserResponse for that answer through the callback. The view is returned wrapped in a
 * RenderedQuestion keyed by the question id.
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

public class ThumbsQuestionView extends BaseQuestionRenderer {

    ThumbsQuestionView(ViewStyle style) {
        super(style);
    }

    @Override
    public RenderedQuestion createView(Context context, final Question question, final ResponseCallback callback) {
        final View view = View.inflate(context, R.layout.qualaroo__view_question_thumbs, null);
        LinearLayout thumbUp = (LinearLayout) view.findViewById(R.id.thumbs_up_layout);
        LinearLayout thumbDwn = (LinearLayout) view.findViewById(R.id.thumbs_down_layout);
        ImageView articleRateInputPositive =(ImageView) view.findViewById(R.id.thumbs_up);
        ImageView articleRateInputNegative =(ImageView) view.findViewById(R.id.thumbs_down);
        articleRateInputPositive.setBackgroundColor(getStyle().backgroundColor());
        articleRateInputNegative.setBackgroundColor(getStyle().backgroundColor());

        // The answer list must hold at least two entries. Index 0 is the positive thumb and index
        // 1 the negative one, and a shorter list throws IndexOutOfBoundsException here.
        Glide.with(context).load(question.answerList().get(0).image())
                .into(articleRateInputPositive);
        Glide.with(context).load(question.answerList().get(1).image())
                .into(articleRateInputNegative);

        // The cast requires the layout backgrounds to be GradientDrawable instances. setStroke
        // draws a border 15 pixels wide in the style's border colour.
        GradientDrawable drawable = (GradientDrawable) thumbUp.getBackground();
        drawable.setStroke(15, getStyle().borderColor());
        drawable = (GradientDrawable) thumbDwn.getBackground();
        drawable.setStroke(15, getStyle().borderColor());

        articleRateInputPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is looked up when the click happens, using the same index 0 that
                // supplied the positive image.
                Answer answer = question.answerList().get(0);
                sendResponse(question, answer, callback);
            }
        });

        articleRateInputNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer answer = question.answerList().get(1);
                sendResponse(question, answer, callback);
            }
        });

        return RenderedQuestion
                .forQuestionId(question.id())
                .view(view)
                .build();
    }

    private void sendResponse(Question question, Answer answer, ResponseCallback callback) {
        // Each tap builds a new response holding the question id and one answer id. Nothing here
        // stops a second tap from sending another response.
        callback.onResponse(new UserResponse.Builder(question.id())
                .addAnswer(answer.id())
                .build());
    }
}
