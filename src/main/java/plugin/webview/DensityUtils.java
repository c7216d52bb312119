/*
 * Converts density-independent pixels to pixels for the given context's screen.
 */
package plugin.webview;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
