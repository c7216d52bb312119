/*
 * Local-broadcast actions that the WeChat callback activities send with the result of an auth or
 * a payment; the login and recharge screens listen for them.
 */
package plugin.webview;

public class WxBroadcastActions {
    public static final String ACTION_AUTH_SUCCESS = "com.netease.ldzww.wx.action_auth_success";
    public static final String ACTION_AUTH_DENIED = "com.netease.ldzww.wx.action_auth_denied";
    public static final String ACTION_AUTH_CANCEL = "com.netease.ldzww.wx.action_auth_cancel";
    public static final String ACTION_AUTH_ERROR = "com.netease.ldzww.wx.action_auth_error";

    public static final String ACTION_PAY_SUCCESS = "com.netease.ldzww.wx.action_pay_success";
    public static final String ACTION_PAY_ERROR = "com.netease.ldzww.wx.action_pay_error";
    public static final String ACTION_PAY_CANCEL = "com.netease.ldzww.wx.action_pay_cancel";
}
