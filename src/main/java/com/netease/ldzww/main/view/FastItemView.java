/*
 * Displays one shortcut tile, an icon above a title, inflated into this layout. setData loads the
 * icon through Glide with a fallback drawable and sets the title. A throttled click opens the
 * item's function URL through the UI bus service.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.FastItemInfo;
import com.netease.ldzww.main.listener.ThrottledClickListener;

public class FastItemView extends LinearLayout {

    private Context context;

    private ImageView iconView;

    private TextView titleView;

    /**
     * Last non-null data given to setData; the click listener reads it at click time, so a
     * listener attached once in init follows later updates.
     */
    private FastItemInfo itemInfo;

    public FastItemView(Context context) {
        this(context, null);
    }

    public FastItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View view = layoutInflater.inflate(R.layout.layout_fast_item, this);
            iconView = (ImageView) findViewById(R.id.iv_fast_item_icon);
            titleView = (TextView) findViewById(R.id.tv_fast_item_title);
            // inflate with this as the parent returns this view, so the listener covers the whole
            // tile.
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Clicks before any data is set do nothing.
                    if (itemInfo != null) {
                        AppServices.getUiBusService().openUri(itemInfo.getFunc_url(), null);
                    }
                }
            });
        }
    }

    public void setData(FastItemInfo itemInfo) {
        // A null argument is ignored and the tile keeps its previous data.
        if (itemInfo != null) {
            this.itemInfo = itemInfo;

            // Loaded with the application context from AppServices; the same drawable serves as
            // placeholder and error image, and dontAnimate sets the result directly.
            Glide.with(AppServices.getInstance().getContext()).load(itemInfo.getImage_url())
                    .placeholder(R.drawable.icon_fast_default).error(R.drawable.icon_fast_default).dontAnimate()
                    .into(iconView);

            // An empty text leaves whatever title was shown before unchanged.
            if(!TextUtils.isEmpty(itemInfo.getText())) {
                titleView.setText(itemInfo.getText());
            }
        }
    }
}
