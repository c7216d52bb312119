/*
 * Container for a guide tip that inflates guide_view_tips and exposes its guide image, guide text
 * and click-effect views so callers can position and animate them. All three constructors end in
 * the three-argument one, so the views are looked up exactly once.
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

public class TipsView extends LinearLayout {

    private AnimationImageView clickEffect;
    private ImageView guideText;
    private AnimationImageView guideImage;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // No parent is given, so layout params on the layout's root are not applied; the content
        // is added with this LinearLayout's default params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.guide_view_tips, null);
        guideImage = (AnimationImageView) contentView.findViewById(R.id.guide_image);
        guideText = (ImageView) contentView.findViewById(R.id.guide_text);
        clickEffect = (AnimationImageView) contentView.findViewById(R.id.click_effect);
        // Lets child content draw past this view's bounds instead of being cut off.
        this.setClipChildren(false);
        addView(contentView);
    }

    /**
     * Each getter returns the view found at init, or null if the layout lacks that id.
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
