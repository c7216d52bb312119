/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (renamed RefreshLayout in this tree): the
 * refresh layout as its listeners and footers see it.
 */
package plugin.webview;

public interface RefreshLayout {
}
