package plugin.webview;

/**
 * The X5 web container's name for the screen that holds a page with a JS bridge (see WebViewHost).
 */
public interface ActivityContextProvider extends WebViewHost {
}
