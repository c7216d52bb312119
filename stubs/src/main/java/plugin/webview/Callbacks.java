/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener (renamed Callbacks in this tree):
 * a listener of refreshes and loads, as one type.
 */
package plugin.webview;

public interface Callbacks {
}
