/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshState (renamed PullRefreshState in this tree): the
 * refresh state of a refresh layout, as a PullRefreshHeader sees it.
 */
package plugin.webview;

public enum PullRefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, RefreshReleased, Refreshing, Loading
}
