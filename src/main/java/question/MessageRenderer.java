/*
 * Inflates the message layout, shows message.b() as HTML in a scrollable TextView and styles the
 * button. The button label depends on message.d(), and a tap passes the message to
 * listener.onMessageClicked. Returns a plain View rather than a RenderedQuestion.
 */
package question;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualaroo.R;
import com.qualaroo.internal.model.Message;
import com.qualaroo.internal.model.MessageType;

import survey.util.DebouncedClickListener;
import survey.util.HtmlUtils;
import survey.viewmodel.MessageListener;

public class MessageRenderer {
  private final ViewStyle style;

  MessageRenderer(ViewStyle viewStyle) {
    this.style = viewStyle;
  }

  public View renderMessage(Context context, final Message message, final MessageListener listener) {
    View view = LayoutInflater.from(context).inflate(R.layout.qualaroo__view_message, null);
    TextView textView = (TextView) view.findViewById(R.id.qualaroo__view_message_text);
    textView.setText(HtmlUtils.fromHtml(message.b()));
    textView.setTextColor(style.getTextColor());
    // Makes long text scroll inside the TextView.
    textView.setMovementMethod(new ScrollingMovementMethod());
    Button confirmButton = (Button) view.findViewById(R.id.qualaroo__view_message_cta);
    StyleHelper.applyStyle(confirmButton, style);
    // REGULAR and UNKNOWN use the platform "OK" string, CALL_TO_ACTION uses message.a().a(), and
    // any other type keeps the layout's own label.
    if(message.d() == MessageType.REGULAR || message.d() == MessageType.UNKNOWN) {
      confirmButton.setText(android.R.string.ok);
    } else if(message.d() == MessageType.CALL_TO_ACTION) {
      confirmButton.setText(message.a().a());
    }

    confirmButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        listener.onMessageClicked(message);
      }
    });
    return view;
  }
}
