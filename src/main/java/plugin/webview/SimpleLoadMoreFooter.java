/*
 * A one-line text footer for a pull-to-load-more list. Its text follows the layout's pull, loading
 * and finish callbacks. Once setLoadMoreFinished(true) sets noMoreData, those callbacks stop
 * changing the text, so "没有更多了" stays. Only setLoadMoreFinished(false) clears the flag and
 * restores the pull prompt. The remaining callbacks are empty.
 */
package plugin.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Load-more footer that tells its state in one line of text: pull up to load, loading, or no more
 * data once the list is exhausted.
 */
public class SimpleLoadMoreFooter extends TextView implements RefreshFooter {
    /**
     * While true, onPullingUp, onStartAnimator and onFinish all leave the text alone.
     */
    private boolean noMoreData = false;

    public SimpleLoadMoreFooter(Context context) {
        this(context, null);
    }

    public SimpleLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The 15 dp vertical padding is rounded to pixels; at density 2 it becomes 30 px.
        int padding = StringUtils.dipToPx(context, 15);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is applied. An empty array leaves the text colour unchanged.
        if (colors.length > 0) {
            setTextColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {
    }

    @Override
    public void onPullingUp(float percent, int offset, int height, int extendHeight) {
        if (!noMoreData) {
            // At a percent of 1 or more the text becomes the release prompt. Dragging back below 1
            // restores the pull prompt.
            setText(percent >= 1f ? "释放立即加载" : "上拉加载更多");
        }
    }

    @Override
    public void onPullReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (!noMoreData) {
            setText("正在加载...");
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!noMoreData) {
            // A failed load shows "加载失败" until the next pull or load resets the text.
            setText(success ? "上拉加载更多" : "加载失败");
        }
        return 0;
    }

    @Override
    public boolean setLoadMoreFinished(boolean finished) {
        noMoreData = finished;
        setText(finished ? "没有更多了" : "上拉加载更多");
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, Bounds oldState, Bounds newState) {
    }
}
