/*
 * Pull-to-refresh container for one scrolling child (a list, grid or scroll view). Pulling the
 * child down from its top shows the header; releasing it past the threshold starts a refresh and
 * tells the listener's onRefresh until finishRefresh. Dragging up at the child's end, or (with
 * auto load-more) scrolling to its end, shows the footer and tells onLoadMore until finishLoadMore.
 */
package com.netease.basiclib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.netease.basiclib.view.pulltorefreshview.header.DefaultRefreshHeader;

/**
 * After inflation the children are, in order, header, content and footer. The first inflated child
 * becomes the content, and the header is then inserted at index 0 above it.
 */
public class RefreshView extends LinearLayout {

    private View header;
    private View footer;
    private View content;
    private OnRefreshListener listener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore;
    /**
     * The busy flags that block a second refresh or load-more; only finishRefresh and
     * finishLoadMore clear them.
     */
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    /**
     * 60dp in pixels. The halved drag must exceed it, so the finger travels more than 120dp to arm
     * a refresh.
     */
    private final int refreshThreshold;
    private float downY;
    private boolean pulling;
    private boolean pastThreshold;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Fires on any scroll in the window's view tree. It loads only when the content has
            // left its top and cannot go further down, so content short enough not to scroll never
            // auto-loads.
            if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            // Zero height with weight 1 makes the content fill whatever height the header and
            // footer leave.
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Defaults are added only when no header or footer was set before inflation finished.
        if (header == null) {
            setHeaderView(new DefaultRefreshHeader(getContext()));
        }
        if (footer == null) {
            setBottomView(new LoadMoreFooter(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, because the observer belongs to the window's view tree.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public void setHeaderView(DefaultRefreshHeader view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBottomView(LoadMoreFooter view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        this.autoLoadMore = auto;
    }

    /** Starts a refresh from code, as if the user had pulled the list down. */
    public void startRefresh() {
        // Ignored while a refresh runs or refresh is disabled; it does not look at loadingMore.
        if (refreshing || !enableRefresh) {
            return;
        }
        refreshing = true;
        setHeaderState(DefaultRefreshHeader.STATE_REFRESHING);
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void finishRefresh() {
        // Hides the header at once with no animation; calling it when no refresh is running does
        // nothing harmful.
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    private void startLoadMore() {
        // Does nothing while disabled, already loading, or refreshing; once started, the footer
        // stays visible until finishLoadMore.
        if (!enableLoadMore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        if (header instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader) header).setState(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted during a refresh, so the content scrolls normally until
        // finishRefresh.
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A downward drag past the touch slop with the content at its top becomes a pull.
                // Intercepting sends the content ACTION_CANCEL, and later events go to
                // onTouchEvent.
                if (enableRefresh && dy > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                    return true;
                }
                // An upward drag past the slop at the content's end starts a load-more without
                // intercepting, so the content still receives the drag.
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            // With no pull in progress, the event gets LinearLayout's default handling.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The drag is halved before the compare: with the 60dp threshold, a 100dp drag
                // gives 50dp and the pull state, while 140dp gives 70dp and the release state.
                pastThreshold = (ev.getY() - downY) / 2 > refreshThreshold;
                setHeaderState(pastThreshold ? DefaultRefreshHeader.STATE_RELEASE : DefaultRefreshHeader.STATE_PULL);
                header.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Only lifting the finger past the threshold starts a refresh; a cancel or a short
                // pull just hides the header.
                if (pastThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    header.setVisibility(GONE);
                }
                pastThreshold = false;
                return true;
            default:
                return true;
        }
    }
}
