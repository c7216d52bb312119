/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshState (renamed RefreshPhase in this tree): the load
 * state of a refresh layout, as a LoadMoreFooter sees it.
 */
package plugin.webview;

public enum RefreshPhase {
    None, Loading
}
