/*
 * Builds a small JSON command and sends it as a one-to-one NIM custom notification to a single
 * account, then shows a toast with the outcome. Each public method builds its own JSONObject and
 * passes it to the private send, which makes the NIM call and handles its callback. getInstance
 * lazily creates one shared instance, and the class keeps no other state.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks another user's app to upload its logs: sends that account a NIM custom notification whose
 * content is a JSON command. NIM log commands carry the "_UploadNimSdkCommand_" style flags that
 * LogUploader.uploadLogsForCommands reads; "_UploadBiggerCommand_" asks for LogUploader.uploadLogs and
 * "_UploadPlayerCommand_" for LogUploader.uploadModuleLogInBackground; "_Date_" is the day filter.
 */
public class LogUploadHelper {
    /**
     * These keys must match the string literals that UploadCommandObserver.handleCommand reads,
     * because that class does not refer to these constants.
     */
    public static final String KEY_BIGGER = "_UploadBiggerCommand_";
    public static final String KEY_PLAYER = "_UploadPlayerCommand_";
    public static final String KEY_DATE = "_Date_";

    private static LogUploadHelper instance;

    public static synchronized LogUploadHelper getInstance() {
        if (instance == null) {
            instance = new LogUploadHelper();
        }
        return instance;
    }

    public void sendUploadCommands(Context context, String userId, JSONObject commands, String date) {
        try {
            // The command is copied through a toString round trip, so adding the date changes only
            // the copy and not the caller's object.
            JSONObject command = new JSONObject(commands.toString());
            command.put(KEY_DATE, date);
            send(context, userId, command);
        } catch (JSONException e) {
            // A JSONException here means nothing is sent and no toast is shown.
            e.printStackTrace();
        }
    }

    public void sendBiggerUploadCommand(Context context, String userId) {
        try {
            // The bigger command carries no date, and the receiving side calls uploadLogs without
            // one.
            send(context, userId, new JSONObject().put(KEY_BIGGER, true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendPlayerUploadCommand(Context context, String userId, String date) {
        try {
            send(context, userId, new JSONObject().put(KEY_PLAYER, true).put(KEY_DATE, date));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON goes over as plain text in the notification content. The callback toasts on
     * success, toasts on failure with the numeric code appended, and toasts on an exception
     * without any detail. The context is captured for those toasts.
     */
    private void send(final Context context, String userId, JSONObject command) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(userId);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(command.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Toast.makeText(context, "上传命令已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(context, "上传命令发送失败：" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(context, "上传命令发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
