/*
 * Stand-in for SmartRefreshLayout's RefreshFooter in the shape this tree's StretchHeader implements
 * (renamed LoadMoreFooter): the load-more footer of a refresh layout.
 */
package plugin.webview;

import android.view.View;

public interface LoadMoreFooter {
    View getView();

    SpinnerMode getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onAttached(RefreshController layout, int height, int extendHeight);

    boolean isHorizontalDragSupported();

    void onHorizontalDrag(float percent, int offset, int height);

    void onPulling(float percent, int offset, int height, int maxDragHeight);

    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshContainer layout, int height, int maxDragHeight);

    void onStartLoading(RefreshContainer layout, int height, int maxDragHeight);

    int onFinish(RefreshContainer layout, boolean success);

    boolean setNoMoreData(boolean noMoreData);

    void onStateChanged(RefreshContainer footer, RefreshPhase oldState, RefreshPhase newState);
}
