/*
 * Holds one process-wide snapshot of the server's grouped config. setExtendIniModel sends an
 * asynchronous request for the given comma-separated groups, and a successful reply replaces the
 * whole model at once. getValue reads one key from one group of the current snapshot. Until the
 * first successful reply, getValue returns null for everything, and a failed request keeps the
 * previous snapshot.
 */
package com.netease.ldzww.utils;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.http.model.BatchExtendIniModel;
import com.netease.ldzww.http.request.GetExtendIniRequest;
import com.netease.ldzww.http.response.GetExtendIniResponse;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

/**
 * 运营配置（服务器端的分组键值）：启动时批量拉取，之后按 分组/键 读取。
 */
public class ExtendIniManager {

    /** 应用读取的配置分组 */
    private static final String KEYS = "HomeBroadcast,GameTimeProperty,warmingTips,redeemCodeDesc,notice,switch,shareModelImage";

    private static final ExtendIniManager INSTANCE = new ExtendIniManager();

    /**
     * Marked volatile because the request callback writes it while callers may read it on other
     * threads.
     */
    private volatile BatchExtendIniModel model;

    public static ExtendIniManager getInstance() {
        return INSTANCE;
    }

    /** 要拉取的配置分组，逗号分隔 */
    public String getKeys() {
        return KEYS;
    }

    /** 拉取 keys 里的分组并保存 */
    public void setExtendIniModel(String keys) {
        // Each call starts a new request, so with overlapping calls the last successful reply to
        // arrive wins.
        ApiClient.getInstance().newCall(new GetExtendIniRequest(AppConfig.getProduct(), keys))
                .enqueue(new ResponseCallback<GetExtendIniResponse>(GetExtendIniResponse.class) {
                    @Override
                    public void onSuccess(GetExtendIniResponse data, Response response, Call call) {
                        // Only a successful reply that has a ret body replaces the model. In every
                        // other case the previous snapshot stays.
                        if (data != null && data.isSuccess() && data.getRet() != null) {
                            model = data.getRet();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                    }
                });
    }

    public boolean isEmpty() {
        return model == null;
    }

    /** 分组 category 里键 name 的值，没有时为 null */
    public String getValue(String category, String name) {
        Map group = getGroup(category);
        Object value = group == null ? null : group.get(name);
        // String.valueOf turns a non-string value into its text. A missing key or group gives
        // null.
        return value == null ? null : String.valueOf(value);
    }

    private Map getGroup(String category) {
        // Read once so that the null check and the lookup use the same snapshot.
        BatchExtendIniModel current = model;
        if (current == null || category == null) {
            return null;
        }
        // The category name must match a name in KEYS exactly, including case. Any other name
        // gives null.
        switch (category) {
            case "HomeBroadcast":
                return current.getHomeBroadcast();
            case "GameTimeProperty":
                return current.getGameTimePropertyMap();
            case "warmingTips":
                return current.getWarmingTips();
            case "redeemCodeDesc":
                return current.getRedeemCodeDesc();
            case "notice":
                return current.getNoticeMap();
            case "switch":
                return current.getSwitchMap();
            case "shareModelImage":
                return current.getShareModelImage();
            default:
                return null;
        }
    }
}
