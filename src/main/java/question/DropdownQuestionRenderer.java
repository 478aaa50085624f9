/*
 * Shows the entries of question.d() in a Spinner through a custom ArrayAdapter that colours rows
 * from the ViewStyle. A selection event enables confirm and a nothing-selected event disables it.
 * Confirm sends a UserResponse holding the c() of the selected entry under question.m(). No save
 * or restore callbacks are attached.
 */
package question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualaroo.R;
import com.qualaroo.internal.model.Answer;
import com.qualaroo.internal.model.Question;
import com.qualaroo.internal.model.UserResponse;

import java.util.ArrayList;
import java.util.List;

import survey.util.DebouncedClickListener;
import survey.viewmodel.ResponseCallback;

public final class DropdownQuestionRenderer extends BaseQuestionRenderer {

  DropdownQuestionRenderer(ViewStyle style) {
    super(style);
  }

  @Override
  public RenderedQuestion render(Context context, final Question question, final ResponseCallback responseCallback) {
    View view = LayoutInflater.from(context).inflate(R.layout.qualaroo__view_question_dropdown, null);
    final Button confirm = (Button) view.findViewById(R.id.qualaroo__view_question_dropdown_confirm);
    final Spinner spinner = (Spinner) view.findViewById(R.id.qualaroo__view_question_dropdown_spinner);
    confirm.setText(question.t());
    StyleHelper.applyStyle(confirm,getStyle());


    // The adapter gets resource 0 because getView and getDropDownView inflate their own layouts.
    ArrayAdapter<DropdownOption> adapter = new DropdownAdapter(context,getStyle());

    List<Answer> answers = question.d();
    List<DropdownOption> dropdownOptions = new ArrayList<>();
    for(Answer a : answers) {
      // Each Answer is wrapped so that the adapter's toString-based text is the entry's e().
      dropdownOptions.add(new DropdownOption(a));
    }
    adapter.addAll(dropdownOptions);
    spinner.setAdapter(adapter);
    // A Spinner with items selects position 0 by default, so confirm becomes enabled once that
    // first selection event is delivered.
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Any position enables confirm; the index itself is not used.
        confirm.setEnabled(true);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
        confirm.setEnabled(false);
      }
    });
    confirm.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        // Reads the current selection when confirm is pressed, not when the selection event fired.
        DropdownOption selectedItem = (DropdownOption) spinner.getSelectedItem();
        responseCallback.onResponse(new UserResponse.Builder(question.m()).a(selectedItem.answer.c()).a());
      }
    });

    StyleHelper.applyStyle(spinner, getStyle());
    return RenderedQuestion.forQuestion(question.m()).view(view).build();
  }

  private static class DropdownOption {
    final Answer answer;

    DropdownOption(Answer answer) {
      this.answer = answer;
    }

    @Override
    public String toString() {
      return answer.e();
    }
  }

  private static class DropdownAdapter extends ArrayAdapter<DropdownOption> {
    private final LayoutInflater inflater;
    private final ViewStyle style;

    DropdownAdapter(Context context, ViewStyle style) {
      super(context, 0);
      inflater = LayoutInflater.from(context);
      this.style = style;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      // The dropdown's parent background is set from the style on every call.
      parent.setBackgroundColor(style.getBackgroundColor());
      DropdownItemHolder holder;
      // Holder pattern: the label is looked up once per inflated row and kept in the tag, and
      // recycled rows reuse it.
      if(convertView == null) {
        convertView = inflater.inflate(R.layout.qualaroo__view_question_dropdown_item, parent, false);
        holder = new DropdownItemHolder();
        holder.label = (TextView) convertView.findViewById(R.id.qualaroo__view_question_dropdown_item_text);
        convertView.setTag(holder);
      } else {
        holder = (DropdownItemHolder) convertView.getTag();
      }
      DropdownOption i = getItem(position);
      convertView.findViewById(R.id.qualaroo__view_question_dropdown_item_text);
      holder.label.setText(i.answer.e());
      holder.label.setTextColor(style.getTextColor());
      return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // The closed spinner view looks up its label on every call and reuses a recycled view when
      // one is given.
      if(convertView == null) {
        convertView = inflater.inflate(R.layout.qualaroo__view_question_dropdown_selected_item, parent, false);
      }
      DropdownOption i = getItem(position);
      TextView label = (TextView) convertView.findViewById(R.id.qualaroo__view_question_dropdown_item_text);
      label.setText(i.answer.e());
      label.setTextColor(style.getTextColor());
      return convertView;
    }

    private static class DropdownItemHolder {
      TextView label;
    }
  }
}
