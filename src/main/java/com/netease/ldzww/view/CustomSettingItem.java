/*
 * A row of the "mine" screen: a title (android:text) on the left, then, on the right, an optional
 * sub text, an optional right text, a red dot notice and an arrow. setNotice(n): n < 0 hides the
 * dot, 0 shows a plain dot, n > 0 shows the number.
 */
package com.netease.ldzww.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomSettingItem extends LinearLayout {

    private final TextView titleView;
    private final TextView subTextView;
    private final TextView rightTextView;
    private final TextView noticeView;

    public CustomSettingItem(Context context) {
        this(context, null);
    }

    public CustomSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        setPadding(padding, dp(14), padding, dp(14));
        setClickable(true);

        // android:text from the XML attributes becomes the title, and the TypedArray is recycled
        // once that value is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = ta.getText(0);
        ta.recycle();

        // addText appends views in call order, so this sequence fixes the left-to-right order:
        // title, sub text, right text, dot, then arrow.
        titleView = addText(15, Color.rgb(0x33, 0x33, 0x33));
        // A width of 0 with weight 1 lets the title take all leftover space, which pushes the
        // other views to the right end.
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleView.setText(title);
        subTextView = addText(13, Color.rgb(0x99, 0x99, 0x99));
        rightTextView = addText(13, Color.rgb(0xFF, 0x6A, 0x3C));
        noticeView = addText(10, Color.WHITE);
        noticeView.setGravity(Gravity.CENTER);
        // The 8dp minimum size keeps the oval visible as a plain dot when its text is empty.
        noticeView.setMinWidth(dp(8));
        noticeView.setMinHeight(dp(8));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        noticeView.setBackground(dot);
        TextView arrow = addText(15, Color.rgb(0x99, 0x99, 0x99));
        arrow.setText(">");
        // The sub text, right text and dot all start hidden until set.
        setSubText(null);
        setRightText(null);
        setNotice(-1);
    }

    private TextView addText(int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(6);
        addView(textView, lp);
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates. At density 3, dp(16) gives 48.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }


    public void setSubText(String text) {
        subTextView.setText(text);
        // Both null and "" hide the view, so it takes no space.
        subTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setNotice(int count) {
        noticeView.setVisibility(count < 0 ? GONE : VISIBLE);
        // setNotice(-1) hides the dot, setNotice(0) shows an empty dot, and setNotice(5) shows
        // "5".
        noticeView.setText(count > 0 ? String.valueOf(count) : "");
    }
}
