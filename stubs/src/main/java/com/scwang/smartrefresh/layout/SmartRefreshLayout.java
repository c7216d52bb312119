/*
 * Stand-in for SmartRefreshLayout 1.0.x (methods and fields under the obfuscated names this app uses): a
 * FrameLayout around one content view and an optional load-more footer (a child or a set view that is a
 * RefreshFooter or LoadMoreFooter, kept at the bottom and shown while pulled up or loading). Pulling the
 * content down by more than 60 dp from its top and letting go refreshes (OnRefreshListener.onRefresh)
 * until finishRefresh; pulling it up as far from its end loads more (LoadMoreListener.onLoadMore) until
 * finishLoadmore. The content follows the finger at half the distance; no header is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import plugin.webview.Bounds;
import plugin.webview.LoadMoreFooter;
import plugin.webview.LoadMoreListener;
import plugin.webview.OnRefreshListener;
import plugin.webview.PullRefreshLayout;
import plugin.webview.RefreshContainer;
import plugin.webview.RefreshController;
import plugin.webview.RefreshFooter;
import plugin.webview.RefreshKernel;
import plugin.webview.RefreshLayout;
import plugin.webview.RefreshPhase;
import plugin.webview.RefreshState;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshContainer, PullRefreshLayout {
    /** Load-more finished: no more data is left to load. */
    protected boolean N;
    /** The view of the load-more footer, or null. */
    protected View ap;

    private RefreshFooter footer;
    private LoadMoreFooter loadMoreFooter;
    private View content;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private OnRefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private final int triggerHeight;
    private final int touchSlop;
    private float downY;
    private int direction;
    private int offset;

    private final Kernel kernel = new Kernel();

    private class Kernel implements RefreshKernel, RefreshController {
        @Override
        public void requestDrawBackground(int backgroundColor) {
            if (backgroundColor != 0 && ap != null) {
                ap.setBackgroundColor(backgroundColor);
            }
        }
    }

    private final Runnable finishLoading = new Runnable() {
        @Override
        public void run() {
            if (state != RefreshState.Loading) {
                return;
            }
            if (footer != null) {
                footer.onFinish(SmartRefreshLayout.this, true);
                footer.onStateChanged(SmartRefreshLayout.this, Bounds.Loading, Bounds.None);
                if (refreshListener != null) {
                    refreshListener.onFooterFinish(footer, triggerHeight, triggerHeight);
                }
            }
            if (loadMoreFooter != null) {
                loadMoreFooter.onFinish(SmartRefreshLayout.this, true);
                loadMoreFooter.onStateChanged(SmartRefreshLayout.this, RefreshPhase.Loading, RefreshPhase.None);
            }
            if (ap != null) {
                ap.setVisibility(GONE);
            }
            setState(RefreshState.None);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View footerView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (footerView == null && (child instanceof RefreshFooter || child instanceof LoadMoreFooter)) {
                footerView = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (footerView instanceof RefreshFooter) {
            a((RefreshFooter) footerView);
        } else if (footerView != null) {
            a((LoadMoreFooter) footerView);
        }
    }

    /** setEnableRefresh */
    public void a(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** setEnableLoadmore */
    public void b(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** setLoadmoreFinished: whether no more data is left to load. */
    public void d(boolean finished) {
        N = finished;
        if (footer != null) {
            footer.setLoadMoreFinished(finished);
        }
        if (loadMoreFooter != null) {
            loadMoreFooter.setNoMoreData(finished);
        }
    }

    /** finishLoadmore after the given delay in ms. */
    public void e(int delayed) {
        postDelayed(finishLoading, delayed);
    }

    /** setOnLoadmoreListener */
    public void a(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** setRefreshFooter */
    public void a(RefreshFooter refreshFooter) {
        setFooterView(refreshFooter.getView());
        footer = refreshFooter;
        loadMoreFooter = null;
        footer.onInitialized(kernel, triggerHeight, triggerHeight);
        footer.setLoadMoreFinished(N);
    }

    /** setRefreshFooter, for a footer in this tree's LoadMoreFooter shape */
    public void a(LoadMoreFooter moreFooter) {
        setFooterView(moreFooter.getView());
        loadMoreFooter = moreFooter;
        footer = null;
        loadMoreFooter.onAttached(kernel, triggerHeight, triggerHeight);
        loadMoreFooter.setNoMoreData(N);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (refreshListener != null) {
                refreshListener.onHeaderFinish(null, triggerHeight, triggerHeight);
            }
            setState(RefreshState.None);
        }
    }

    private void setFooterView(View view) {
        if (ap != null && ap != view && ap.getParent() == this) {
            removeView(ap);
        }
        ap = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else if (view.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) view.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        view.setVisibility(state == RefreshState.Loading ? VISIBLE : GONE);
    }

    private void setState(RefreshState newState) {
        if (state != newState) {
            RefreshState oldState = state;
            state = newState;
            if (refreshListener != null) {
                refreshListener.onStateChanged(this, oldState, newState);
            }
        }
    }

    private boolean canScroll(int scrollDirection) {
        return content != null && content.canScrollVertically(scrollDirection);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (direction == 0 && state == RefreshState.None) {
                    if (dy > touchSlop && refreshEnabled && !canScroll(-1)) {
                        direction = 1;
                    } else if (dy < -touchSlop && loadMoreEnabled && !N && ap != null && !canScroll(1)) {
                        direction = -1;
                    }
                }
                break;
            default:
                break;
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    onInterceptTouchEvent(ev);
                }
                if (direction != 0) {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void drag(float dy) {
        offset = (int) Math.abs(dy / 2);
        float percent = offset / (float) triggerHeight;
        if (direction > 0) {
            setState(offset >= triggerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (refreshListener != null) {
                refreshListener.onHeaderMoving(null, percent, offset, triggerHeight, triggerHeight);
            }
            if (content != null) {
                content.setTranslationY(offset);
            }
            return;
        }
        ap.setVisibility(VISIBLE);
        if (footer != null) {
            footer.onPullingUp(percent, offset, triggerHeight, triggerHeight);
            if (refreshListener != null) {
                refreshListener.onFooterMoving(footer, percent, offset, triggerHeight, triggerHeight);
            }
        }
        if (loadMoreFooter != null) {
            loadMoreFooter.onPulling(percent, offset, triggerHeight, triggerHeight);
        }
        if (content != null) {
            content.setTranslationY(-offset);
        }
    }

    private void release() {
        if (content != null) {
            // On release the content always snaps straight back, even when the release starts a
            // refresh or a load-more. The real SmartRefreshLayout instead animates the content to
            // rest at the header or footer height while refreshing or loading. It slides the
            // content back only when the refresh or load-more finishes.
            content.setTranslationY(0);
        }
        if (direction > 0) {
            if (state == RefreshState.ReleaseToRefresh) {
                setState(RefreshState.Refreshing);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else if (state == RefreshState.PullDownToRefresh) {
                setState(RefreshState.PullDownCanceled);
                setState(RefreshState.None);
            }
        } else if (direction < 0) {
            if (offset >= triggerHeight) {
                startLoading();
            } else {
                if (footer != null) {
                    footer.onPullReleasing(offset / (float) triggerHeight, offset, triggerHeight, triggerHeight);
                }
                if (loadMoreFooter != null) {
                    loadMoreFooter.onReleasing(offset / (float) triggerHeight, offset, triggerHeight, triggerHeight);
                }
                ap.setVisibility(GONE);
            }
        }
        direction = 0;
        offset = 0;
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        ap.setVisibility(VISIBLE);
        if (footer != null) {
            footer.onReleased(this, triggerHeight, triggerHeight);
            footer.onStartAnimator(this, triggerHeight, triggerHeight);
            footer.onStateChanged(this, Bounds.None, Bounds.Loading);
            if (refreshListener != null) {
                refreshListener.onFooterStartAnimator(footer, triggerHeight, triggerHeight);
            }
        }
        if (loadMoreFooter != null) {
            loadMoreFooter.onReleased(this, triggerHeight, triggerHeight);
            loadMoreFooter.onStartLoading(this, triggerHeight, triggerHeight);
            loadMoreFooter.onStateChanged(this, RefreshPhase.None, RefreshPhase.Loading);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }
}
