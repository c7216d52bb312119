/*
 * A ViewPager that jumps to a page chosen from code (such as a tab) without the sliding animation.
 */
package com.netease.ldzww.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NoScrollAnimViewPager extends ViewPager {

    public NoScrollAnimViewPager(Context context) {
        super(context);
    }

    public NoScrollAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
