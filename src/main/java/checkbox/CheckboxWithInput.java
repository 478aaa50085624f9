/*
 * Wraps a supplied compound button and a hidden text field in a vertical layout, with an extra
 * container below the button that is passed along when styling the field. The field appears and
 * takes focus when the button becomes checked, and disappears when it is unchecked. This happens
 * only through the wrapper installed by setOnCheckedChangeListener. Checked, toggle and enabled
 * calls are forwarded to the button. The typed text can be saved and restored through the
 * parcelable State, which also carries this layout's id.
 */
package checkbox;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import question.StyleHelper;
import question.ViewStyle;

public class CheckboxWithInput extends LinearLayout implements StatefulCheckable {

    private final CompoundButton checkBox;
    private final EditText input;
    private final LinearLayout extraContainer;

    public CheckboxWithInput(Context context, CompoundButton checkbox) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.input = new AppCompatEditText(context);
        // Starts hidden; only the listener installed in setOnCheckedChangeListener reveals it, so
        // checking the box before a listener is set leaves it hidden.
        input.setVisibility(GONE);
        this.checkBox = checkbox;


        // With CHANGING enabled, the layout animates its own size change when the field switches
        // between visible and GONE.
        this.setLayoutTransition(new LayoutTransition());
        this.getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        this.addView(checkbox);

        // Second child, placed below the button; it is handed to StyleHelper together with the
        // input in applyStyle.
        extraContainer = new LinearLayout(this.getContext());
        this.addView(extraContainer);
    }

    public void applyStyle(ViewStyle style) {
        StyleHelper.styleCompoundButton(checkBox, style);
        StyleHelper.styleEditText(input, extraContainer, style);
    }

    public void setState(State state) {
        // Only the text is restored; the state's viewId is not consulted here.
        input.setText(state.text);
    }

    public State getState() {
        // Pairs the text with this layout's id rather than the button's, so the snapshot
        // identifies the whole row.
        return new State(this.getId(), input.getText().toString());
    }

    public String getText() {
        return input.getText().toString();
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The button is a separate child whose enabled flag super.setEnabled does not change, so
        // it is set explicitly.
        checkBox.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any listener already on the button with a wrapper. The wrapper notifies the
        // caller first, then shows and focuses the field on check, or hides it on uncheck. Because
        // GONE is used rather than INVISIBLE, the field takes no space while hidden.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    input.setVisibility(VISIBLE);
                    input.requestFocus();
                } else {
                    input.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    /**
     * A parcelable pair of view id and field text. writeToParcel writes the fields in the same
     * order that the Parcel constructor reads them, and any new field must keep that order on both
     * sides.
     */
    public static class State implements Parcelable {
        public final int viewId;
        public final String text;

        State(int viewId, String text) {
            this.viewId = viewId;
            this.text = text;
        }

        public static final Parcelable.Creator<State> CREATOR
                = new Parcelable.Creator<State>() {
            public State createFromParcel(Parcel pc) {
                return new State(pc);
            }

            public State[] newArray(int size) {
                return new State[size];
            }
        };

        protected State(Parcel in) {
            viewId = in.readInt();
            text = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(viewId);
            dest.writeString(text);
        }
    }
}
