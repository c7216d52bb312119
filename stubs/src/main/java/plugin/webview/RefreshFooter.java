/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter: the load-more footer of a refresh layout, told
 * how far it is pulled up, when loading starts and finishes, and when no more data is left.
 */
package plugin.webview;

import android.view.View;

public interface RefreshFooter {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percent, int offset, int headerHeight);

    void onPullingUp(float percent, int offset, int height, int extendHeight);

    void onPullReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    int onFinish(RefreshLayout layout, boolean success);

    boolean setLoadMoreFinished(boolean finished);

    void onStateChanged(RefreshLayout layout, Bounds oldState, Bounds newState);
}
