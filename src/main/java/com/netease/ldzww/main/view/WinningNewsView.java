/*
 * Builds a compound view by inflating a fixed layout as its only child and hands three of that
 * child's widgets to callers, who fill them. Every constructor chains to the three-argument one,
 * so inflation happens exactly once per instance. The getters return the references found at
 * construction.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

public class WinningNewsView extends LinearLayout {

    private ImageView pigListImage;
    private ImageView goodsIconImage;
    private TextView descText;

    public WinningNewsView(Context context) {

        this(context, null);
    }

    public WinningNewsView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public WinningNewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // addView then gives it this LinearLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_winning_news, null);
        // Each lookup yields null if the id is missing from the layout and fails with a cast
        // exception if the widget there is of another type.
        pigListImage = (ImageView) view.findViewById(R.id.image_pig_list);
        goodsIconImage = (ImageView) view.findViewById(R.id.image_goods_icon);
        descText = (TextView) view.findViewById(R.id.text_desc);
        addView(view);
    }

    public ImageView getImagePigList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2076858978, new Object[0])) {
            // A patch can supply a different widget to return in place of the stored field.
            return (ImageView) $ledeIncementalChange.accessDispatch(this, 2076858978);
        }
        return pigListImage;
    }

    public ImageView getImageGoodsIcon() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1970915745, new Object[0])) {
            return (ImageView) $ledeIncementalChange.accessDispatch(this, -1970915745);
        }
        return goodsIconImage;
    }

    public TextView getTextDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1834457295, new Object[0])) {
            return (TextView) $ledeIncementalChange.accessDispatch(this, 1834457295);
        }
        return descText;
    }
    /**
     * While null, every method runs its own body.
     */
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;
}
