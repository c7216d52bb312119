package plugin.webview;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * QQ's answer to a sign-in, read from the JSON object its listener gets (access_token, openid,
 * expires_in in seconds).
 */
public class QqAuthResponse {
    public String token;
    public String openId;
    public long expiresIn;

    public static QqAuthResponse parse(Object answer) {
        QqAuthResponse response = new QqAuthResponse();
        if (answer instanceof JSONObject) {
            JSONObject json = (JSONObject) answer;
            response.token = json.optString("access_token", null);
            response.openId = json.optString("openid", null);
            response.expiresIn = json.optLong("expires_in");
        }
        return response;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "QqAuthResponse{openId=" + openId + ", expiresIn=" + expiresIn + "}";
    }
}
