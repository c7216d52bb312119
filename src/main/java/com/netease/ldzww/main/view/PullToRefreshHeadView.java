/*
 * A pull-to-refresh header that shows one of six still frames as the user pulls down, then a frame
 * animation once the refresh is released. The refresh layout drives it through the
 * PullRefreshHeader callbacks. onInitialized hands over the kernel, which the header asks to paint
 * its background colour; onPulling picks a frame from the drag offset; and onRefreshReleased
 * starts the animation. Colours arrive through setPrimaryColors, and the vertical padding chosen
 * in initView is reapplied or cleared on every measure. Each method first offers the call to the
 * static $ledeIncementalChange hook.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.DensityHelper;
import plugin.webview.PullRefreshHeader;
import plugin.webview.PullRefreshKernel;
import plugin.webview.PullRefreshLayout;
import plugin.webview.PullRefreshState;
import plugin.webview.PullSpinnerStyle;

public class PullToRefreshHeadView extends RelativeLayout implements PullRefreshHeader {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The colour last given to setAccentColor, or 0 before any call. It is sent to the kernel both
     * in onInitialized and on later colour changes, so it reaches the kernel whichever comes
     * first.
     */
    protected int backgroundColor;
    protected PullRefreshKernel kernel;
    protected PullSpinnerStyle spinnerStyle = PullSpinnerStyle.FixedBehind;
    private ImageView refreshImageView;
    /**
     * These defaults of 20 px are replaced in every branch of initView, so they only last if
     * initView returns early through the patch hook.
     */
    protected int paddingTop = 20;
    protected int paddingBottom = 20;

    public PullToRefreshHeadView(Context context) {
        super(context);
        initView(context, null);
    }

    public PullToRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PullToRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1435619106, new Object[]{context, attrs})) {
            $ledeIncementalChange.accessDispatch(this, 1435619106, context, attrs);
            return;
        }
        DensityHelper converter = new DensityHelper();
        View root = LayoutInflater.from(context).inflate(R.layout.layout_pull_to_refresh_head_view, this);
        refreshImageView = (ImageView)root.findViewById(R.id.refresh_head_view);
        // A zero padding on a side counts as unset. Both unset gives 10 dp top and 20 dp bottom;
        // only the top unset gives 20 dp top and keeps the bottom; only the bottom unset keeps the
        // top and gives 20 dp bottom; both set keeps them as they are. For example, a bottom
        // padding of 8 px with no top padding ends as dpToPx(20) on top and 8 px at the bottom.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                paddingTop = converter.dpToPx(10.0F);
                paddingBottom = converter.dpToPx(20.0F);
                setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
            } else {
                paddingTop = converter.dpToPx(20.0F);
                paddingBottom = getPaddingBottom();
                setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
            }
        } else {
            if (getPaddingBottom() == 0) {
                paddingTop = getPaddingTop();
                paddingBottom = converter.dpToPx(20.0F);
                setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
            } else {
                paddingTop = getPaddingTop();
                paddingBottom = getPaddingBottom();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 650865254,
                new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)})) {
            $ledeIncementalChange.accessDispatch(this, 650865254, new Integer(widthMeasureSpec),
                    new Integer(heightMeasureSpec));
            return;
        }
        // With an exact height the vertical padding is cleared so the content gets the full
        // height; otherwise the stored paddings are put back so a wrap-content measure includes
        // them. Because this runs on every measure, vertical padding set from outside is replaced
        // here.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(@NonNull PullRefreshKernel kernel, int height, int extendHeight) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 880774046,
                new Object[]{kernel, new Integer(height), new Integer(extendHeight)})) {
            $ledeIncementalChange.accessDispatch(this, 880774046, kernel, new Integer(height), new Integer(extendHeight));
            return;
        }
        // The kernel is kept so that later setAccentColor calls can repaint the header background
        // through it.
        this.kernel = kernel;
        this.kernel.requestDrawBackgroundForHeader(backgroundColor);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1911278154,
                new Object[]{new Float(percent), new Integer(offset), new Integer(height), new Integer(extendHeight)})) {
            $ledeIncementalChange.accessDispatch(this, 1911278154, new Float(percent), new Integer(offset),
                    new Integer(height), new Integer(extendHeight));
            return;
        }
        // Offsets fall into bands of 30: below 30 shows frame0, 30 to 59 shows frame1, and so on
        // up to 150 to 179, which shows frame5. An offset of 95 shows frame3. Negative offsets
        // fall into the first band. An offset of 180 or more changes nothing, so the last frame
        // set stays.
        if (offset < 30) {
            refreshImageView.setBackgroundResource(R.drawable.pull_to_refresh_frame0);
        } else if (offset < 60) {
            refreshImageView.setBackgroundResource(R.drawable.pull_to_refresh_frame1);
        } else if (offset < 90) {
            refreshImageView.setBackgroundResource(R.drawable.pull_to_refresh_frame2);
        } else if (offset < 120) {
            refreshImageView.setBackgroundResource(R.drawable.pull_to_refresh_frame3);
        } else if (offset < 150) {
            refreshImageView.setBackgroundResource(R.drawable.pull_to_refresh_frame4);
        } else if (offset < 180) {
            refreshImageView.setBackgroundResource(R.drawable.pull_to_refresh_frame5);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onRefreshReleased(PullRefreshLayout layout, int height, int extendHeight) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 373494453,
                new Object[]{layout, new Integer(height), new Integer(extendHeight)})) {
            $ledeIncementalChange.accessDispatch(this, 373494453, layout, new Integer(height), new Integer(extendHeight));
            return;
        }
        // The cast needs refreshing_animation to be an AnimationDrawable. It replaces whichever
        // pull frame was showing.
        refreshImageView.setBackgroundResource(R.drawable.refreshing_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable)refreshImageView.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onStartAnimator(@NonNull PullRefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull PullRefreshLayout layout, boolean success) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1450668103, new Object[]{layout, new Boolean(success)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1450668103, layout, new Boolean(success))).intValue();
        }
        // Returns the same 600 whatever the value of success; neither layout nor success is read
        // here.
        return 600;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -797532120, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -797532120)).booleanValue();
        }
        // Together with the empty onHorizontalDrag, this means horizontal drags are not handled.
        return false;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int ... colors) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -378404187, new Object[]{colors})) {
            $ledeIncementalChange.accessDispatch(this, -378404187, new Object[]{colors});
            return;
        }
        // An empty array changes nothing. The first colour becomes the accent unless the
        // background is a BitmapDrawable, so an image background is kept. With only one colour,
        // the secondary colour is derived: opaque white gives 0xff666666 and any other colour
        // gives opaque white. For example, {0xffffffff} sets a white accent and a 0xff666666
        // secondary. setSecondaryColor stores nothing outside the patch hook.
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setAccentColor(colors[0]);
            }
            if (colors.length > 1) {
                setSecondaryColor(colors[1]);
            } else {
                setSecondaryColor( colors[0] == 0xffffffff ? 0xff666666:0xffffffff);
            }
        }
    }

    @Override
    @NonNull
    public View getView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1466578404, new Object[0])) {
            return (View) $ledeIncementalChange.accessDispatch(this, 1466578404);
        }
        return this;
    }

    @Override
    @NonNull
    public PullSpinnerStyle getSpinnerStyle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2047140605, new Object[0])) {
            return (PullSpinnerStyle) $ledeIncementalChange.accessDispatch(this, -2047140605);
        }
        // FixedBehind comes from the field initializer, and nothing in this class changes it.
        return this.spinnerStyle;
    }

    @Override
    public void onStateChanged(PullRefreshLayout layout, PullRefreshState oldState, PullRefreshState newState) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 129746150, new Object[]{layout, oldState, newState})) {
            $ledeIncementalChange.accessDispatch(this, 129746150, layout, oldState, newState);
            return;
        }
        // Every branch only breaks, so state changes have no effect here; the frames change only
        // in onPulling and onRefreshReleased.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                break;
            case Refreshing:
                break;
            case ReleaseToRefresh:
                break;
            case ReleaseToTwoLevel:
                break;
            case RefreshReleased:
                break;
            case Loading:
                break;
            default:
                break;
        }
    }

    public PullToRefreshHeadView setAccentColor(@ColorInt int accentColor) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 448107549, new Object[]{new Integer(accentColor)})) {
            return (PullToRefreshHeadView) $ledeIncementalChange.accessDispatch(this, 448107549, new Integer(accentColor));
        }
        backgroundColor = accentColor;
        // The colour is applied to this view's own background and, once onInitialized has run, is
        // also sent to the kernel.
        this.setBackgroundColor(accentColor);
        if (kernel != null) {
            kernel.requestDrawBackgroundForHeader(backgroundColor);
        }
        return this;
    }

    public PullToRefreshHeadView setSecondaryColor(@ColorInt int primaryColor) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1086049961, new Object[]{new Integer(primaryColor)})) {
            return (PullToRefreshHeadView) $ledeIncementalChange.accessDispatch(this, 1086049961, new Integer(primaryColor));
        }
        return this;
    }

    // lets patches call the superclass implementations
    public Object _access$super(Object o, int i, Object[] os) {
        // Only onMeasure is handled, and every key returns null.
        if (i == 650865254) {
            super.onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
        }
        return null;
    }

}
