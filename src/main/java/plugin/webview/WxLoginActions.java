/*
 * The WeChat auth results as the login screen names them; same actions as WxBroadcastActions.
 */
package plugin.webview;

public class WxLoginActions {
    public static final String ACTION_WX_AUTH = WxBroadcastActions.ACTION_AUTH_SUCCESS;
    public static final String ACTION_WX_DENIED = WxBroadcastActions.ACTION_AUTH_DENIED;
    public static final String ACTION_WX_CANCEL = WxBroadcastActions.ACTION_AUTH_CANCEL;
    public static final String ACTION_WX_ERROR = WxBroadcastActions.ACTION_AUTH_ERROR;
}
