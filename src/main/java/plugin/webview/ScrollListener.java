/*
 * Receives fling, scroll and highlight events, each as one overload for a RefreshFooter and one
 * for a ScrollableContainer, and through its parents also window and range changes from a
 * RefreshLayout.
 */
package plugin.webview;

public abstract interface ScrollListener extends ExtendedCallbacks, RangeListener
{
  /**
   * Fling start and end take percent, offset, height and maxHeight, while the scroll calls take
   * only height and maxHeight.
   */
  public abstract void onFlingStart(RefreshFooter footer, float percent, int offset, int height, int maxHeight);

  public abstract void onFlingStart(ScrollableContainer container, float percent, int offset, int height, int maxHeight);

  public abstract void onScrollTo(RefreshFooter footer, int height, int maxHeight);

  public abstract void onScrollTo(ScrollableContainer container, int height, int maxHeight);

  public abstract void setHighlighted(RefreshFooter footer, boolean highlighted);

  public abstract void setHighlighted(ScrollableContainer container, boolean highlighted);

  public abstract void onFlingEnd(RefreshFooter footer, float percent, int offset, int height, int maxHeight);

  public abstract void onFlingEnd(ScrollableContainer container, float percent, int offset, int height, int maxHeight);

  public abstract void onScrollBy(RefreshFooter footer, int height, int maxHeight);

  public abstract void onScrollBy(ScrollableContainer container, int height, int maxHeight);
}
