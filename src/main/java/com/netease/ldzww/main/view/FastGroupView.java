/*
 * Inflates a flex container and fills it with at most four FastItemView tiles built from a list.
 * The justify mode depends on how many tiles are shown. setData replaces the previous tiles, and
 * clearItems empties the container.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.flexbox.FlexboxLayout;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.FastItemInfo;

import java.util.List;

public class FastGroupView extends FlexboxLayout {

    private Context context;

    private FlexboxLayout container;

    public FastGroupView(Context context) {
        this(context, null);
    }

    public FastGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private FastGroupView init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.layout_fast_group, this);
            container = (FlexboxLayout) findViewById(R.id.ll_group);
        }
        return this;
    }

    /**
     * Shows only the first four entries; a list of six yields four tiles. More than two tiles use
     * one justify mode and one or two tiles use another. An empty list leaves the container empty.
     */
    public void setData(List<FastItemInfo> list) {
        // Old tiles are removed first, so repeated calls replace the content rather than adding to
        // it.
        container.removeAllViews();
        int count;
        if (list.size() > 4) {
            count = 4;
        } else {
            count = list.size();
        }
        if (count > 2) {
            container.setJustifyContent(3);
        } else {
            container.setJustifyContent(4);
        }

        for (int i = 0; i < count; i++) {
            FastItemView itemView = new FastItemView(context);
            itemView.setData(list.get(i));
            container.addView(itemView);
        }
    }

    public void clearItems() {
        container.removeAllViews();
    }
}
