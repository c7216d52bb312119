package plugin.webview;

import android.app.Activity;
import android.content.Context;

/**
 * The screen that holds a web page with a JS bridge: the bridge's handlers act on its activity.
 */
public interface WebViewHost {

    Activity getActivity();

    Context getContext();
}
