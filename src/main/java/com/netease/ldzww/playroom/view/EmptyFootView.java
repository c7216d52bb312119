/*
 * A footer view that inflates its own layout into itself and lets callers change the text it
 * shows.
 */
package com.netease.ldzww.playroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.ldzww.R;

public class EmptyFootView extends FrameLayout {

    private TextView contentText;

    public EmptyFootView(Context context) {
        this(context, null);
    }

    public EmptyFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached directly to this FrameLayout. The text view is looked up only
        // when the inflater service is available, and setText depends on that lookup having
        // happened.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.empty_foot_view, this);
            contentText = (TextView) findViewById(R.id.content);
        }
    }

    public void setText(String text) {
        contentText.setText(text);
    }
}
