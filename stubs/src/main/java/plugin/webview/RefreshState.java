/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshState (renamed RefreshState in this tree): the state
 * of a refresh layout, as its listeners see it.
 */
package plugin.webview;

public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, Refreshing, Loading
}
