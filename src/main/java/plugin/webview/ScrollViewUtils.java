/*
 * Keeps a ScrollView from jumping to a focused child (such as a list or an edit box inside it) when
 * its content changes: the ScrollView takes the focus itself before its descendants.
 */
package plugin.webview;

import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScrollViewUtils {

    public static void fixScroll(ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
    }
}
