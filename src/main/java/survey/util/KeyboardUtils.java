/*
 * Static helpers for the soft keyboard. One hides it for the window of a given view, and the other
 * focuses an EditText and opens the keyboard for it. Each does nothing when the view or the input
 * method service is null.
 */
package survey.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    public static void hideKeyboard(View v) {
        if (v != null) {
            final InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The window token is taken from the view, so any view attached to that window can
                // be used to close the keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Request focus for an EditText editText and open keyboard.
     *
     * @param editText The EditText to request focus for.
     */
    public static void showKeyboard(EditText editText) {
        if (editText != null) {
            // Focus is moved first so that the field becomes the one the input method serves when
            // showSoftInput is called.
            editText.requestFocus();
            final InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    }
}
