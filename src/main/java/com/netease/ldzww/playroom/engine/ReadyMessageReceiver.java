/*
 * Handles the action_ready_info broadcast and ignores messages whose leftTime is zero, negative or
 * absent. For readyType 2 it opens ReadyCountDownActivity. For readyType 3 it sends
 * action_ready_after_game_result with the same leftTime, but only when the message's room matches
 * the current room that ServerClock reports. Other ready types, including a missing one, which
 * reads as 0, do nothing.
 */
package com.netease.ldzww.playroom.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.activity.ReadyCountDownActivity;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.nteszww.publicservice.NPMLogService;

/**
 * 接收游戏就绪消息的广播
 */

public class ReadyMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        logInfo("onReceive");
        if ("action_ready_info".equals(intent.getAction())) {
            // A missing extra defaults to 0 and is dropped by the check below, so a ready message
            // without leftTime never starts a countdown.
            int leftTime = intent.getIntExtra("leftTime", 0);
            if (leftTime < 0 || leftTime == 0) {
                return;
            }
            String roomId = intent.getStringExtra("roomId");
            String goodsId = intent.getStringExtra("goodsId");
            int readyType = intent.getIntExtra("readyType", 0);
            logInfo("roomId:" + roomId + ", goodsId:" + goodsId + ", readyType:" + readyType);
            switch (readyType) {
                case 2:
                    startCountDownActivity(goodsId, roomId, leftTime);
                    break;
                case 3:
                    // If ServerClock has no current room id, the type-3 message is dropped.
                    String currentRoomId = ServerClock.getInstance().getCurrentRoomId();
                    // 只处理当前所在房间的消息
                    if (!TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(roomId)) {
                        sendResultBroadcast(leftTime);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the activity from the application context rather than the receiver's context, which
     * Android allows only with FLAG_ACTIVITY_NEW_TASK. goodsId, roomId and leftTime are passed on
     * under the same keys they arrived with.
     */
    private void startCountDownActivity(String goodsId, String roomId, int leftTime) {
        Intent startIntent = new Intent();
        startIntent.setClass(AppServices.getInstance().getContext(), ReadyCountDownActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("leftTime", leftTime);
        startIntent.putExtra("goodsId", goodsId);
        startIntent.putExtra("roomId", roomId);
        logInfo("startReadyCountDownActivity");
        AppServices.getInstance().getContext().startActivity(startIntent);
    }

    /**
     * The outgoing broadcast carries only leftTime; roomId and goodsId are not forwarded.
     */
    private void sendResultBroadcast(int leftTime) {
        Intent resultIntent = new Intent();
        resultIntent.setAction("action_ready_after_game_result");
        resultIntent.putExtra("leftTime", leftTime);
        AppServices.getInstance().getContext().sendBroadcast(resultIntent);
    }

    /**
     * Logging is skipped when the NPMLogService plugin lookup returns null, and each line is
     * tagged with the current user id.
     */
    private void logInfo(String info) {
        NPMLogService npmLog = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (npmLog != null) {
            npmLog.i("ReadyMessageReceiver", info + " (uid:" + UserSession.getInstance().getUserId() + ")");
        }
    }
}
