/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (renamed RefreshHeader in this tree): the
 * header of a refresh layout, as its listeners see it.
 */
package plugin.webview;

public interface RefreshHeader {
}
