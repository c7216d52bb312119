/*
 * Turns a batch of push payloads into Notice objects and passes the valid ones to PushService in a
 * single call, but only while the setting_push_system_notice preference is on, which it is by
 * default.
 */
package com.netease.ldzww.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pushcenter.host.service.BaseMessageReceiver;

import java.util.ArrayList;

import plugin.webview.JsonParser;
import plugin.webview.StringUtils;

public class MessageReceiver extends BaseMessageReceiver {

    @Override
    public void onReceiveMsg(final Context context, final String[] messages) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1592497861, new Object[]{context, messages})) {
            $ledeIncementalChange.accessDispatch(this, -1592497861, context,
                    messages);
            return;
        }
        try {
            if (messages != null) {
                SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(context);
                // With the preference off, the whole batch is dropped and nothing is kept for
                // later.
                if (shp.getBoolean("setting_push_system_notice", true)) {
                    ArrayList<Notice> notices = new ArrayList<>();
                    boolean isValidNotice = false;
                    for (String json : messages) {
                        if (StringUtils.isEmpty(json)) {
                            continue;
                        }
                        // Each string is parsed on its own, and notices without an id or message
                        // text are skipped. An exception anywhere still ends the whole batch,
                        // including notices already collected.
                        Notice notice = JsonParser.getInstance().fromJson(json, Notice.class);
                        if (notice == null || TextUtils.isEmpty(notice.getId()) ||
                                TextUtils.isEmpty(notice.getMessage())) {
                            continue;
                        }
                        isValidNotice = true;
                        notices.add(notice);
                    }
                    // This flag is true exactly when the list is non-empty, so PushService is
                    // never called with an empty list.
                    if (isValidNotice) {
                        PushService.handleNewMessages(context, notices, false);
                    }
                }
            }
        } catch (Exception e) {
            // malformed push payloads are ignored
        }
    }

    static LedeIncementalChange $ledeIncementalChange;
}
