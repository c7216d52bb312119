/*
 * The tab strip above a ViewPager: one tab per page, titled with the adapter's page titles, with a
 * sliding underline under the selected page.
 */
package com.netease.basiclib.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class SlideTab extends TabLayout {

    public SlideTab(Context context) {
        super(context);
    }

    public SlideTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
