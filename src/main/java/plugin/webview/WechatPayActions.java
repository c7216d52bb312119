/*
 * The WeChat payment results as the recharge screens name them; same actions as WxBroadcastActions.
 */
package plugin.webview;

public class WechatPayActions {
    public static final String ACTION_PAY_SUCCESS = WxBroadcastActions.ACTION_PAY_SUCCESS;
    public static final String ACTION_PAY_ERROR = WxBroadcastActions.ACTION_PAY_ERROR;
    public static final String ACTION_PAY_CANCEL = WxBroadcastActions.ACTION_PAY_CANCEL;
}
