/*
 * Shows a cancelable crash-recovery dialog as soon as the activity is created, then reports a
 * startup-crash event through Galaxy. Confirming clears the app's data through CrashGuard,
 * finishes the activity and kills the process. Cancelling the dialog with its cancel button kills
 * the process without clearing anything. The activity is also the Galaxy init callback, so its
 * getMetaData answers come from AppConfig, which tryFixPatch initializes just before calling
 * Galaxy.init.
 */
package com.netease.ldzww.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.galaxy.Galaxy;
import com.netease.galaxy.GalaxyInitCallback;
import com.netease.ldzww.R;
import com.netease.ldzww.utils.CrashGuard;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.util.Map;

/**
 * 展示APP crash dialog
 */
public class CrashActivity extends ZwwBaseActivity implements GalaxyInitCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomAlertDialog.CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialog.CustomAlertDialogBuilder(this);
        Dialog dialog =
                customAlertDialogBuilder
                        .setCancelable(true)
                        .setTitle(getString(R.string.crashclean_title))
                        .setMessage(getString(R.string.crashclean_content))
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface
                                        .OnClickListener() {
                                    @TransformedDCSDK
                                    public void onClick(DialogInterface dialog, int which) {
                                        Monitor.onDialogClick(dialog, which);
                                        // The cancel choice leaves app data untouched and only
                                        // terminates the process.
                                        android.os.Process.killProcess(
                                                android.os.Process.myPid());
                                        System.exit(0);
                                        Monitor.onDialogClickEnd(null, 0);
                                    }
                                })
                        .setPositiveButton(R.string.ok,
                                new DialogInterface
                                        .OnClickListener() {
                                    @TransformedDCSDK
                                    public void onClick(DialogInterface dialog, int which) {
                                        Monitor.onDialogClick(dialog, which);

                                        // Data must be cleared before the kill, because nothing
                                        // after killProcess on the own pid can be relied on to
                                        // run.
                                        CrashGuard.getInstance().clearAppData(
                                                CrashActivity.this);
                                        finish();
                                        android.os.Process.killProcess(
                                                android.os.Process.myPid());
                                        System.exit(0);
                                        Monitor.onDialogClickEnd(null, 0);
                                    }
                                }).create();
        Monitor.showDialog(dialog);

        // Reporting runs only after the dialog is shown, so a failure while setting up config or
        // Galaxy cannot stop the dialog from appearing.
        tryFixPatch();
    }

    private void tryFixPatch() {
        try {
            // AppConfig is initialized before Galaxy.init because getMetaData, on the callback
            // object handed to Galaxy here, reads the config key and channel from AppConfig.
            AppConfig.initialize(this);
            Galaxy.init(this, this);
            // 上报启动崩溃事件
            Galaxy.doEvent("CRASH_MULTITIMES", "触发启动崩溃监控");
        } catch (Throwable e) {
            // Any Throwable, errors included, is only printed, so a reporting failure does not
            // crash this crash screen.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activity之间不要有动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero animations are applied on resume as well as on pause, covering both arriving at and
        // leaving this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    public String getMetaData(Context context, String key) {
        // Only "APPKEY" and "Channel" are answered; any other key, including null, yields null
        // because equals on a null argument is false.
        if ("APPKEY".equals(key)) {
            return AppConfig.getConfigKey();
        } else if ("Channel".equals(key)) {
            return AppConfig.getChannelName();
        }
        return null;
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void getUserInfo(Context context, Map map) {

    }

    @Override
    public long getDataSendInterval() {
        return 0;
    }
}
