/*
 * A load-more footer view for a pull-to-refresh container, whose arrow image grows taller as the
 * user drags past a threshold. The constructor inflates the layout, records the arrow's original
 * height and a stretch offset, and settles the padding. The container hands over its controller in
 * onAttached and calls onPulling on each drag step to resize the arrow. The noMoreData flag is
 * shared by setNoMoreData, which hides or shows the arrow, and onFinish, which drops the rebound
 * time to 0 when it is set.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.ldzww.R;

import plugin.webview.DensityConverter;
import plugin.webview.LoadMoreFooter;
import plugin.webview.RefreshContainer;
import plugin.webview.RefreshController;
import plugin.webview.RefreshPhase;
import plugin.webview.SpinnerMode;

/**
 * 伸展头部视图
 */
public class StretchHeader extends RelativeLayout implements LoadMoreFooter {
    /**
     * Reported to the container through getSpinnerStyle.
     */
    protected SpinnerMode spinnerStyle = SpinnerMode.Translate;

    protected ImageView arrowView;

    /**
     * Value onFinish returns while more data may still load.
     */
    protected int reboundDuration = 500;

    /**
     * Starting values only; initView overwrites both with the padding actually applied or found.
     */
    protected int defaultPaddingTop = 0;
    protected int defaultPaddingBottom = 40;

    /**
     * Passed unchanged to requestDrawBackground when the footer is attached.
     */
    protected int offset = 0;
    protected boolean noMoreData = false;

    /**
     * Arrow height taken from the inflated layout, used as the minimum height in onPulling.
     */
    private int arrowHeight;

    /**
     * Drag distance the arrow absorbs before it starts to stretch.
     */
    private int stretchOffset;

    public StretchHeader(Context context){
        super(context);
        initView(context, null, 0);
    }

    /**
     * Padding rule: a zero top stays at defaultPaddingTop (0) and a zero bottom becomes
     * dpToPx(40); any non-zero side is kept as is. Either way, the result is recorded in the
     * default fields.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityConverter density = new DensityConverter();

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_load_more_stretch, this);

        arrowView = (ImageView) root.findViewById(R.id.iv_stretch);
        arrowHeight = arrowView.getLayoutParams().height;
        stretchOffset = density.dpToPx(46);

        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), defaultPaddingTop, getPaddingRight()
                        , defaultPaddingBottom = density.dpToPx(40));
            } else {
                setPadding(getPaddingLeft(), defaultPaddingTop, getPaddingRight()
                        , defaultPaddingBottom = getPaddingBottom());
            }
        } else if (getPaddingBottom() == 0) {
            setPadding(getPaddingLeft(), defaultPaddingTop = getPaddingTop(), getPaddingRight()
                    , defaultPaddingBottom = density.dpToPx(40));
        } else {
            defaultPaddingTop = getPaddingTop();
            defaultPaddingBottom = getPaddingBottom();
        }
    }

    protected RefreshController refreshLayout;
    /**
     * Keeps the controller and asks it to draw the background using the offset field.
     */
    @Override
    public void onAttached(@NonNull RefreshController layout, int height, int extendHeight) {
        this.refreshLayout = layout;
        this.refreshLayout.requestDrawBackground(offset);
    }

    @Override
    public boolean isHorizontalDragSupported() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        // 拉动超过箭头高度与伸展偏移之和时，箭头随之拉长
        ViewGroup.LayoutParams lp = arrowView.getLayoutParams();
        // Example with arrowHeight 60 and stretchOffset 138: an offset of 250 exceeds 198, so the
        // height is 112. An offset of 150 keeps it at 60. At exactly 198, both branches give 60,
        // so the arrow does not jump.
        lp.height = offset > arrowHeight + stretchOffset ? offset - stretchOffset : arrowHeight;
        arrowView.setLayoutParams(lp);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartLoading(RefreshContainer layout, int height, int maxDragHeight) {
        if (!noMoreData) {
        }
    }

    @Override
    public void onReleased(@NonNull RefreshContainer layout, int height, int maxDragHeight) {
    }

    /**
     * With no more data, it returns 0 so there is no rebound wait; otherwise it returns
     * reboundDuration.
     */
    @Override
    public int onFinish(@NonNull RefreshContainer layout, boolean success) {
        if (noMoreData) {
            return 0;
        } else {
            return reboundDuration;
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int ... colors) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // Visibility changes only on a real transition, so repeated calls with the same value do
        // nothing. The method returns true whatever the input.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                arrowView.setVisibility(GONE);
            } else {
                arrowView.setVisibility(VISIBLE);
            }
        }

        return true;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerMode getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshContainer footer, RefreshPhase oldState, RefreshPhase newState) {
        if (!noMoreData) {

        }
    }

    /**
     * Exposes the arrow so callers can restyle it.
     */
    public ImageView getArrowView() {
        return arrowView;
    }

}
