/*
 * Hides the soft keyboard of an activity, taking it from the given view's window.
 */
package plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    private final Activity activity;
    private final View view;

    public KeyboardHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Takes the window token of the view that has focus, or of the given view when nothing has
     * focus. Nothing happens if neither view exists or the input method service is unavailable.
     * Flag 0 adds no extra conditions to the hide.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        View target = focused != null ? focused : view;
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
