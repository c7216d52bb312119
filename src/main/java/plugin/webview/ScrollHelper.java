/*
 * Decides whether a view, or the child under a touch point, can scroll in a direction. The
 * canScroll methods ask the view itself, with a list-specific fallback below API 14. The hitTest
 * methods first test the view, then use isPointInChild and convertToChild to find the child under
 * the point, shift the event into that child's coordinates and recurse.
 */
package plugin.webview;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollHelper
{
  public static boolean canScrollDown(View nativeView)
  {
    // canScrollVertically is not available below API 14, so lists are judged from their visible
    // positions and child edges.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    {
      if ((nativeView instanceof AbsListView))
      {
        AbsListView listView = (AbsListView)nativeView;
        // An empty list gives false; otherwise true when items remain past the last visible one or
        // the last child's bottom exceeds the bottom padding.
        return (listView.getChildCount() > 0) && ((listView.getLastVisiblePosition() < listView.getChildCount() - 1) || (listView.getChildAt(listView.getChildCount() - 1).getBottom() > listView.getPaddingBottom()));
      }
      return nativeView.getScrollY() < 0;
    }
    return nativeView.canScrollVertically(1);
  }

  public static boolean canScrollUp(View nativeView)
  {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    {
      if ((nativeView instanceof AbsListView))
      {
        AbsListView listView = (AbsListView)nativeView;
        return (listView.getChildCount() > 0) && ((listView.getFirstVisiblePosition() > 0) || (listView.getChildAt(0).getTop() < listView.getPaddingTop()));
      }
      return nativeView.getScrollY() > 0;
    }
    return nativeView.canScrollVertically(-1);
  }

  public static boolean hitTestDown(View nativeView, MotionEvent event)
  {
    // Visibility 0 is View.VISIBLE; a visible view that can scroll down ends the search with true.
    if ((canScrollDown(nativeView)) && (nativeView.getVisibility() == View.VISIBLE))
      return true;
    if ((nativeView instanceof ViewGroup) && (event != null))
    {
      ViewGroup group = (ViewGroup)nativeView;
      int childCount = group.getChildCount();
      PointF offset = new PointF();
      // Children are tried from index 0, and only the first one under the point is followed, with
      // its result returned as is.
      for (int i = 0; i < childCount; i++)
      {
        View child = group.getChildAt(i);
        if (isPointInChild(group, child, event.getX(), event.getY(), offset))
        {
          MotionEvent childEvent = MotionEvent.obtain(event);
          childEvent.offsetLocation(offset.x, offset.y);
          return hitTestDown(child, childEvent);
        }
      }
    }
    return false;
  }

  public static boolean hitTestScrollable(View nativeView, MotionEvent event)
  {
    // Inverted sense: returns false as soon as a visible view on the path can scroll up, and true
    // when none under the point can.
    if ((canScrollUp(nativeView)) && (nativeView.getVisibility() == View.VISIBLE))
      return false;
    if ((nativeView instanceof ViewGroup) && (event != null))
    {
      ViewGroup group = (ViewGroup)nativeView;
      PointF offset = new PointF();
      // Topmost children are drawn last, so test them first.
      for (int i = group.getChildCount(); i > 0; i--)
      {
        View child = group.getChildAt(i - 1);
        if (isPointInChild(group, child, event.getX(), event.getY(), offset))
        {
          MotionEvent childEvent = MotionEvent.obtain(event);
          childEvent.offsetLocation(offset.x, offset.y);
          return hitTestScrollable(child, childEvent);
        }
      }
    }
    return true;
  }

  public static boolean hitTestUp(View nativeView, MotionEvent event)
  {
    // True for a visible view that can scroll up but not down, that is, one at its bottom.
    if ((!canScrollDown(nativeView)) && (canScrollUp(nativeView)) && (nativeView.getVisibility() == View.VISIBLE))
      return true;
    if ((nativeView instanceof ViewGroup) && (event != null))
    {
      ViewGroup group = (ViewGroup)nativeView;
      int childCount = group.getChildCount();
      PointF offset = new PointF();
      for (int i = 0; i < childCount; i++)
      {
        View child = group.getChildAt(i);
        if (isPointInChild(group, child, event.getX(), event.getY(), offset))
        {
          MotionEvent childEvent = MotionEvent.obtain(event);
          childEvent.offsetLocation(offset.x, offset.y);
          return hitTestUp(child, childEvent);
        }
      }
    }
    return false;
  }

  public static boolean isPointInChild(ViewGroup parent, View child, float x, float y, PointF relativeOffset)
  {
    boolean inside = false;
    if (child.getVisibility() == View.VISIBLE)
    {
      float[] point = { x, y };
      // Example: with parent scrollX 0 and a child whose left is 100, x 150 becomes 50, and the
      // stored offset -100 is what offsetLocation later applies to the event.
      convertToChild(parent, child, point);
      inside = isPointInView(child, point[0], point[1], 0.0F);
      if ((inside) && (relativeOffset != null))
        relativeOffset.set(point[0] - x, point[1] - y);
    }
    return inside;
  }

  public static boolean isPointInView(View view, float x, float y, float padding)
  {
    float width = view.getWidth();
    float height = view.getHeight();
    // padding widens the box on all sides, and the right and bottom edges are exclusive.
    return (x >= -padding) && (y >= -padding) && (x < width + padding) && (y < height + padding);
  }

  public static void convertToChild(ViewGroup parent, View child, float[] point)
  {
    // Adds the parent's scroll and subtracts the child's left and top, which turns parent
    // coordinates into child coordinates in place.
    point[0] += parent.getScrollX() - child.getLeft();
    point[1] += parent.getScrollY() - child.getTop();
  }
}
