/*
 * Builds a request carrying the user's token: onPreSerialize appends the token, the device IP, the
 * configured user name and the locally cached config version.
 */
package com.netease.loginapi.library.vo;

import android.content.Context;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.library.BaseRequest;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.Files;

/**
 * 携带Token的请求
 */
public class TokenInfoRequest extends BaseRequest {

    private String token;

    public TokenInfoRequest(String token) {
        super(true);
        this.token = token;
    }

    private static long readConfigVersion(Context context){
        // Reads LocalConfig from the preference cache under local_config and returns 0 when
        // nothing is cached.
        LocalConfig c = (LocalConfig) Files.PrefsCache.getObject(context, "local_config", LocalConfig.class);
        return c != null ? c.getConfigVersion() : 0;
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();

        Context context = URSdk.getContext();
        String u = NEConfig.getUserName();

        // tellInvalidParam reports an empty token before the token is appended.
        if (TextUtils.isEmpty(token)) {
            tellInvalidParam("Token is empty, have you login?");
        }

        appendParameter("token", token);
        appendParameter("userip", DeviceUtil.getIp(context));
        // A null user name is sent as an empty string.
        appendParameter("username", u != null ? u : "");
        appendParameter("configVersion", readConfigVersion(context));
    }
}
