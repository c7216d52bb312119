/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshState (renamed Bounds in this tree): the load state
 * of a refresh layout, as a RefreshFooter sees it.
 */
package plugin.webview;

public enum Bounds {
    None, Loading
}
