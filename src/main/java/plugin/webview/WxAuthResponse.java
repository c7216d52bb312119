package plugin.webview;

/**
 * WeChat's answer to a sign-in: the access token and the user's open id.
 */
public class WxAuthResponse {
    public String token;
    public String openId;
}
