/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (renamed PullRefreshLayout in this tree): the
 * refresh layout as this tree's pull headers see it.
 */
package plugin.webview;

public interface PullRefreshLayout {
}
