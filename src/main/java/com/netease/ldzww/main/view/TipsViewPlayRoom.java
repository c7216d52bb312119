/*
 * Tip container with the same shape as TipsView but built from guide_view_tips_playroom. It
 * inflates that layout once through the constructor chain and hands out its guide image, guide
 * text and click-effect views for the caller to drive.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.ldzww.R;

public class TipsViewPlayRoom extends LinearLayout {

    private AnimationImageView clickEffect;
    private ImageView guideText;
    private AnimationImageView guideImage;

    public TipsViewPlayRoom(Context context) {
        this(context, null);
    }

    public TipsViewPlayRoom(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsViewPlayRoom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root element's layout attributes are ignored and
        // addView gives it default LinearLayout params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.guide_view_tips_playroom, null);
        guideImage = (AnimationImageView) contentView.findViewById(R.id.guide_image);
        guideText = (ImageView) contentView.findViewById(R.id.guide_text);
        clickEffect = (AnimationImageView) contentView.findViewById(R.id.click_effect);
        // Turns off clipping so children can draw beyond this container's bounds.
        this.setClipChildren(false);
        addView(contentView);
    }

    /**
     * Returns the same instance on each call, so all callers that animate it share that one view.
     */
    public AnimationImageView getGuideImageView() {
        return guideImage;
    }

    public AnimationImageView getClickEffectView() {
        return clickEffect;
    }

    public ImageView getGuideTextView() {
        return guideText;
    }
}
