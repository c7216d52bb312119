/*
 * Callback notified with an integer status whenever login status changes.
 */
package plugin.webview;

public interface LoginStatusListener {
    void onLoginStatusChanged(int status);

}
