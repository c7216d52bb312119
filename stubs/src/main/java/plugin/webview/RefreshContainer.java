/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (renamed RefreshContainer in this tree): the
 * refresh layout as this tree's load-more footers and listeners see it.
 */
package plugin.webview;

public interface RefreshContainer {
}
