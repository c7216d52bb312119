/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnMultiPurposeListener (renamed OnRefreshListener in this
 * tree): told of a refresh layout's refreshes, state changes and header and footer moves.
 */
package plugin.webview;

/**
 * Has no load-more callback, unlike SmartRefreshLayout's OnMultiPurposeListener, which also gets
 * onLoadmore.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onRefreshInitialized(RefreshLayout refreshLayout);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onHeaderMoving(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderReset(RefreshHeader header, boolean becauseReleasing);

    void onFooterMoving(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterReset(RefreshFooter footer, boolean becauseReleasing);
}
