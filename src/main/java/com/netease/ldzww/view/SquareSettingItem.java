/*
 * Compound row view that inflates a layout holding a title TextView and an icon ImageView into
 * itself, then sets both up from six styled XML attributes read by index. After construction,
 * callers can read or replace the title text and swap the icon image.
 */
package com.netease.ldzww.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.ldzww.R;

import plugin.webview.PluginResources;

public class SquareSettingItem extends LinearLayout {

    TextView titleView;
    ImageView iconView;

    public SquareSettingItem(Context context) {
        super(context);
    }

    public SquareSettingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each attribute that is absent comes back as 0, and the checks below read 0 as "not set".
        TypedArray ta = context.obtainStyledAttributes(attrs, PluginResources.Styleable.SquareSetting);
        // attribute indices: title, color, size, icon, icon width, icon height
        int titleStringId = ta.getResourceId(0,0);
        int titleColorId = ta.getResourceId(1,0);
        float titleSize = ta.getDimension(2,0);
        int iconResource = ta.getResourceId(3,0);
        float iconWidth = ta.getDimension(4,0);
        float iconHeight = ta.getDimension(5,0);
        // Recycled only after all six values are copied into locals; the TypedArray must not be
        // read after this call.
        ta.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, which is what lets the findViewById lookups below find them.
        inflater.inflate(R.layout.layout_square_setting_item, this);
        titleView = (TextView) findViewById(R.id.tv_item);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        if (titleStringId == 0) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(titleStringId);
        }
        if (titleSize>0) {
            // getDimension already returns pixels, so the size is applied as px rather than sp so
            // it is not scaled twice. For example, 14sp at density 2 with the default font scale
            // arrives as 28 and is set as 28px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (titleColorId>0) {
            titleView.setTextColor(getResources().getColor(titleColorId));
        }
        boolean showIcon = false;
        if (iconResource == 0){
            iconView.setVisibility(GONE);
        }else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconResource);
            showIcon = true;
        }
        // The icon shows only when the resource, the width and the height are all non-zero, so a
        // missing size hides it even when an image was given. The int casts truncate, so 24.7px
        // becomes 24.
        if (iconWidth == 0 || iconHeight == 0){
            iconView.setVisibility(GONE);
        }else if (showIcon){
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.width = (int) iconWidth;
            params.height = (int) iconHeight;
            iconView.setLayoutParams(params);
        }
    }

    public String getText(){
        return titleView.getText().toString();
    }
    public void setText(String text){
        titleView.setText(text);
    }
    /**
     * Changes only the image: the visibility and size decided in the constructor stay as they
     * were, so an icon hidden there stays hidden.
     */
    public void setIcon(int resourceId){iconView.setImageResource(resourceId);}
}
