/*
 * Deprecated popup window tied to a ZwwBaseActivity; its inner receiver turns share-result
 * broadcast actions into toasts on that activity and then dismisses the window.
 */
package com.netease.ldzww.share.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;

@Deprecated
public class ShareChannelWindow extends PopupWindow {
    static LedeIncementalChange $ledeIncementalChange;
    private ZwwBaseActivity activity;

    /**
     * Inner class, so it can read the enclosing window's activity field; channelWindow must be
     * assigned before a broadcast arrives, because onReceive dereferences it without a null check.
     */
    class ShareReceiver extends BroadcastReceiver {
        static LedeIncementalChange $ledeIncementalChange;
        ShareChannelWindow channelWindow;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1006950490, //com.netease.ldzww.share.view.ShareChannelWindow$ShareReceiver.onReceive(android.content.Context,android.content.Intent)
                    new Object[]{context, intent})) {
                $ledeIncementalChange.accessDispatch(this, 1006950490, new Object[]{context, intent});
            } else {
                // A null intent or an empty action returns before the dismissal below, so the
                // window stays open.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) return;

                String action = intent.getAction();
                if (action.equals("share_success")) {
                    channelWindow.activity.showShortToast(R.string.share_success);
                } else if (action.equals("share_cancel")) {
                    channelWindow.activity.showShortToast(R.string.share_cancel);
                } else if (action.equals("share_exception")) {
                    channelWindow.activity.showShortToast(R.string.share_exception);
                }
                // Runs for any non-empty action, including one that matches none of the three
                // branches, so an unknown action closes the window without a toast.
                Monitor.dismissPopupWindow(channelWindow);
            }
        }
    }

}
