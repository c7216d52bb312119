/*
 * Click listener tied to one row position of DebugInfoAdapter. onClick maps each position from 0
 * to 7 to one adapter action through its static access methods, and any other position does
 * nothing. The adapter and position are fixed when the listener is built, so a listener keeps
 * firing the same action for as long as it is attached.
 */
package com.netease.ldzww.usercenter.debug;

import android.view.View;

import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

public class DebugInfoAdapterClosure implements View.OnClickListener {
    final DebugInfoAdapter adapter;
    final int position;

    DebugInfoAdapterClosure(DebugInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // Each case calls a different accessor, and their numbers are not evenly spaced. Match
        // actions by case, not by arithmetic on the position.
        switch (position) {
            case 0:
                DebugInfoAdapter.access$2500(adapter);
                break;
            case 1:
                DebugInfoAdapter.access$2700(adapter);
                break;
            case 2:
                DebugInfoAdapter.access$2800(adapter);
                break;
            case 3:
                DebugInfoAdapter.access$2900(adapter);
                break;
            case 4:
                DebugInfoAdapter.access$3100(adapter);
                break;
            case 5:
                DebugInfoAdapter.access$3300(adapter);
                break;
            case 6:
                DebugInfoAdapter.access$3500(adapter);
                break;
            case 7:
                DebugInfoAdapter.access$3700(adapter);
                break;
            default:
                break;
        }
    }
}
