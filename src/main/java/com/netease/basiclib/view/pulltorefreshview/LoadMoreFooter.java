/*
 * The row RefreshView shows under its list while more items load: a small spinner and a caption.
 */
package com.netease.basiclib.view.pulltorefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Built entirely in code. RefreshView adds one, hidden, when no footer was set before inflation
 * finished, and shows it while a load-more runs.
 */
public class LoadMoreFooter extends LinearLayout {

    private final TextView textView;

    public LoadMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen density, used for the top and bottom padding and
        // for the gap between spinner and caption.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText("正在加载...");
        addView(textView);
    }

    /**
     * Only the caption changes; the spinner is unaffected.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
