/*
 * The header RefreshView shows above its list while it is pulled down: a caption that tells the
 * user to pull, to release, or that the list is refreshing.
 */
package com.netease.basiclib.view.pulltorefreshview.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultRefreshHeader extends TextView {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    public DefaultRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setState(STATE_PULL);
    }

    public void setState(int state) {
        if (state == STATE_REFRESHING) {
            setText("正在刷新...");
        } else if (state == STATE_RELEASE) {
            setText("释放立即刷新");
        } else {
            setText("下拉刷新");
        }
    }
}
