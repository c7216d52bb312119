/*
 * Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (renamed PullSpinnerStyle in this tree): how a
 * PullRefreshHeader moves while pulled.
 */
package plugin.webview;

public enum PullSpinnerStyle {
    FixedBehind
}
