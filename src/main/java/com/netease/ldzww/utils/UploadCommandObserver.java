/*
 * Registers one NIM custom-notification observer and turns each notification's JSON content into
 * at most one LogUploader call. observeMessages registers the observer only once, however often it
 * is called. handleCommand tests the bigger flag, then the player flag, then the presence of the
 * NIM SDK key, and the first match wins.
 */
package com.netease.ldzww.utils;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the remote "upload logs" commands that the debug screens send through LogUploadHelper as
 * NIM custom notifications, and runs them through LogUploader. MainActivity starts it once the NIM
 * login succeeds.
 */
public class UploadCommandObserver {
    private static UploadCommandObserver instance;

    private boolean observing;

    private final Observer<CustomNotification> observer = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            handleCommand(notification.getContent());
        }
    };

    public static synchronized UploadCommandObserver getInstance() {
        if (instance == null) {
            instance = new UploadCommandObserver();
        }
        return instance;
    }

    /**
     * The synchronized method and the observing flag together ensure that repeated calls register
     * the observer only once.
     */
    public synchronized void observeMessages() {
        if (!observing) {
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
            observing = true;
        }
    }

    private void handleCommand(String content) {
        // Empty content and content that is not JSON are both ignored.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject command;
        try {
            command = new JSONObject(content);
        } catch (JSONException e) {
            // Not a command: other custom notifications pass by.
            return;
        }
        // optString returns "" when the date is absent. The bigger branch does not use the date.
        String date = command.optString("_Date_");
        if (command.optBoolean("_UploadBiggerCommand_")) {
            LogUploader.getInstance().uploadLogs();
        } else if (command.optBoolean("_UploadPlayerCommand_")) {
            LogUploader.getInstance().uploadModuleLogInBackground(date);
        } else if (command.has("_UploadNimSdkCommand_")) {
            LogUploader.getInstance().uploadLogsForCommands(command, date);
        }
    }
}
