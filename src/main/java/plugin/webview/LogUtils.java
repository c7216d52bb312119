/*
 * Writes a debug line to the Android log under the given tag.
 */
package plugin.webview;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
