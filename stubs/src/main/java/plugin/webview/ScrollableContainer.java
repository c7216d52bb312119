/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshContent (renamed ScrollableContainer in this tree):
 * the scrolling content of a refresh layout.
 */
package plugin.webview;

public interface ScrollableContainer {
}
