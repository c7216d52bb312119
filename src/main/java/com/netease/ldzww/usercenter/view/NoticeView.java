/*
 * A one-line notice shown above a list: the operations' text in orange on a pale yellow band,
 * scrolling sideways when it is too long. It hides itself while the notice is empty.
 */
package com.netease.ldzww.usercenter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

public class NoticeView extends TextView {

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0xFF, 0xF6, 0xE0));
        setTextColor(Color.rgb(0xFF, 0x6A, 0x3C));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
        if (attrs == null) {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNotice(String notice) {
        setText(notice);
        setVisibility(TextUtils.isEmpty(notice) ? GONE : VISIBLE);
    }
}
