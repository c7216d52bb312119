/*
 * Receives callbacks from the Xiaomi push SDK. Pass-through messages are parsed as JSON into a
 * Notice. When the "setting_push_system_notice" preference allows it, the notice goes to
 * PushService.handleNewMessages as a one-item list marked as coming from outside. Command results
 * for "register" and "set-alias" are handled only when Utils.isXiaomi() returns true. A set-alias
 * result reports the push token and alias through ReportRegId.
 */
package com.netease.ldzww.push;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.push.util.Tools;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.pushcenter.xiaomi.ReportRegId;
import com.netease.pushcenter.xiaomi.Utils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.b;

import java.util.ArrayList;

import plugin.webview.JsonParser;

public class XMMessageReceiver extends PushMessageReceiver {
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1847634642, new Object[]{context, message})) {
            $ledeIncementalChange.accessDispatch(this, -1847634642, context, message);
            return;
        }

        // A null string skips all handling below; an empty one passes this check but adds no
        // notice.
        String noticeStr = message.c();
        
        if(noticeStr!=null){
            try{
                // The preference defaults to true, so notices are shown until the setting is
                // turned off.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setting_push_system_notice", true)) {
                	ArrayList<Notice> notices = new ArrayList<Notice>();
                	
                	boolean isFormated = false;
                	// A notice counts only when it parses and has both a non-empty id and a
                	// non-empty message; anything else is dropped without a log.
                	if (!Tools.isEmpty(noticeStr)) {
                		 Notice notice = JsonParser.getInstance().fromJson(noticeStr, Notice.class);
                		 if (notice != null) {
                		     if (!TextUtils.isEmpty(notice.getId()) && !TextUtils.isEmpty(notice.getMessage())) {
                		         isFormated = true;
                		         notices.add(notice);
                		     }
                		 }
                	}
                    
                    if (isFormated) {
                        // fromOutside is always true for notices from this receiver.
                        PushService.handleNewMessages(context, notices, true);
                    }
                }
            }catch(Exception e){
                // Parse or display errors are logged and the message is dropped; nothing is
                // rethrown to the SDK.
                Log.e("XMMessageReceiver", "failed to handle pass-through message", e);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1476166221, new Object[]{context, commandMessage})) {
            $ledeIncementalChange.accessDispatch(this, 1476166221, context, commandMessage);
            return;
        }
        // Both branches act only when commandMessage.c() is 0.
        if (Utils.isXiaomi()) {
            String command = commandMessage.a();
            if ("register".equals(command)) {
                if (commandMessage.c() == 0) {
                    String regid = PushCenterManager.getInstance().getPushToken(context);
                    // After a register command, passes the current push token from
                    // PushCenterManager to b.b.
                    b.b(context, regid, null);
                }
            } else if ("set-alias".equals(command)) {
                if (commandMessage.c() == 0) {
                    String regid = PushCenterManager.getInstance().getPushToken(context);
                    String alias = b.h(context);
                    // The report is sent only when b.h returns an alias. It carries the push
                    // token, that alias and the PushCenterManager product, and StartRequest is
                    // called with null.
                    if (alias != null) {
                        ReportRegId reportRegId = new ReportRegId();
                        reportRegId.registerXiaomiId(regid, alias, PushCenterManager.getInstance().getProduct());
                        reportRegId.StartRequest(null);
                    }
                }
            }
        }
    }

}
