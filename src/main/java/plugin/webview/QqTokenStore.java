package plugin.webview;

import android.content.Context;

/**
 * Keeps the last QQ sign-in (token, open id and when it expires) in its own preferences file.
 */
public class QqTokenStore {
    private static final String PREF_NAME = "qq_token";

    public static void save(Context context, QqAuthResponse response) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("access_token", response.token)
                .putString("openid", response.openId)
                .putLong("expires_at", System.currentTimeMillis() + response.expiresIn * 1000)
                .apply();
    }
}
