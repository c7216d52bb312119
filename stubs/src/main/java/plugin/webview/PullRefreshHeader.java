/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader in the shape this tree's pull-to-refresh head
 * view implements (renamed PullRefreshHeader): the refresh header of a refresh layout.
 */
package plugin.webview;

import android.view.View;

public interface PullRefreshHeader {
    View getView();

    PullSpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(PullRefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percent, int offset, int height);

    void onPulling(float percent, int offset, int height, int extendHeight);

    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onRefreshReleased(PullRefreshLayout layout, int height, int extendHeight);

    void onStartAnimator(PullRefreshLayout layout, int height, int maxDragHeight);

    int onFinish(PullRefreshLayout layout, boolean success);

    void onStateChanged(PullRefreshLayout layout, PullRefreshState oldState, PullRefreshState newState);
}
