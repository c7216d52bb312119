/*
 * Callback that receives a RefreshLayout with its Bounds before and after a change.
 */
package plugin.webview;

public abstract interface RangeListener
{
  public abstract void onRangeChanged(RefreshLayout layout, Bounds from, Bounds to);
}
