/*
 * Shows a read-only debug screen whose single text view lists the package name, channel name,
 * device id and push token, one per line. onCreate runs the base-activity hooks in a fixed order:
 * layout, view binding, listeners (none here), then init, which needs tvInfo already bound.
 */
package com.netease.ldzww.usercenter.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.pushcenter.host.PushCenterManager;

public class DebugAppInfoActivity extends ZwwBaseActivity {

    private TextView tvInfo;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_debug_app_info);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        tvInfo = (TextView) findViewById(R.id.tvInfo);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        initToolbar("应用信息");
        // The text is built once when init runs and is not refreshed afterwards. The push token is
        // looked up with the context held by AppServices.
        tvInfo.setText("包名 ： " + AppServices.getInstance().getContext().getPackageName() + "\n" +
                "渠道名 ： " + AppConfig.getChannelName() + "\n" +
                "设备号 ： " + AppConfig.getDeviceInfo().getDeviceId() + "\n" +
                "Push Token : " + PushCenterManager.getInstance().getPushToken(AppServices.getInstance().getContext())
        );
    }

}
