/*
 * A RelativeLayout that sizes to its content when its spec is not EXACTLY. The width becomes
 * StringUtils.getScreenWidth and the height becomes the summed height of visible children tagged
 * "measure". onMeasure measures normally first, resets totalHeight, and walks the direct children
 * through measureChild, which adds into the shared field.
 */
package com.netease.ldzww.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import plugin.webview.StringUtils;

public class RelativePanelLayout extends RelativeLayout {
    private int totalHeight = 0;
    private MarginLayoutParams marginParams = null;

    public RelativePanelLayout(Context context) {
        super(context);
    }

    public RelativePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 未指定精确尺寸时，宽度取 StringUtils.getScreenWidth，
         * 高度取标记为 "measure" 的可见子view高度之和。
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The field persists between passes; without the reset, heights would keep accumulating.
        totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View mChild = getChildAt(i);
            measureChild(mChild);
        }
        // Example: under AT_MOST with tagged children of 100 and 50 px, each with a 5 px top
        // margin, the height is 160.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : StringUtils.getScreenWidth(getContext()), (
                heightMode == MeasureSpec.EXACTLY) ? heightSize : totalHeight);

    }

    private void measureChild(View c) {
        /**
         * 累加子view的高度和外边距；测得高度为0的ViewGroup另加其内边距，并递归累加其子view。
         */
        if (!"measure".equals(c.getTag()) || c.getVisibility() != View.VISIBLE) {
            return;
        }
        if (c instanceof ViewGroup) {
            totalHeight += c.getMeasuredHeight();
            // The cast requires margin-capable layout params on every counted view.
            marginParams = (MarginLayoutParams) c.getLayoutParams();
            totalHeight += marginParams.topMargin + marginParams.bottomMargin;
            // Only zero-height groups are descended into, so a non-zero group is counted once
            // without double-counting its children.
            if (c.getMeasuredHeight() == 0) {
                totalHeight += c.getPaddingTop() + c.getPaddingBottom();
                ViewGroup mchild = (ViewGroup) c;
                for (int z = 0; z < mchild.getChildCount(); z++) {
                    measureChild(mchild.getChildAt(z));
                }
            }
        } else {
            totalHeight += c.getMeasuredHeight();
            marginParams = (MarginLayoutParams) c.getLayoutParams();
            totalHeight += marginParams.topMargin + marginParams.bottomMargin;
        }
    }


}
