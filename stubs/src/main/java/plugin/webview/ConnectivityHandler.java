/*
 * Stand-in for the NetEase NOS upload SDK: reacts to network changes. The stand-in keeps no upload
 * hosts or pending parts, so there is nothing to refresh.
 */
package plugin.webview;

import android.content.Context;

public class ConnectivityHandler {
    public static void onConnectivityChanged(Context context) {
    }
}
