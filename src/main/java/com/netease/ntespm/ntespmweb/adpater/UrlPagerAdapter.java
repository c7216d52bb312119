/*
 * Pager adapter that shows each URL from the list inherited from BasePagerAdapter as a
 * UrlTouchImageView page. Pages are built on demand and removed from the container when destroyed,
 * and the current page's image view is handed to the GalleryViewPager.
 */
package com.netease.ntespm.ntespmweb.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.basiclib.view.galleryviewpager.GalleryViewPager;
import com.netease.ntespm.ntespmweb.view.UrlTouchImageView;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {
    /**
     * Read when each page is created, so it must be set before pages are instantiated to reach
     * them; pages already built keep the listener they got.
     */
    private View.OnClickListener clickListener;

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        super.destroyItem(container, position, view);
        // Removes the page view from the pager after the base class's own cleanup.
        container.removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView imageView = new UrlTouchImageView(mContext);
        imageView.setUrl(mResources.get(position));
        imageView.getImageView().setOnClickListener(clickListener);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added at index 0 of the container; ViewPager sets page order from positions, not child
        // order.
        container.addView(imageView, 0);
        return imageView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * The casts require the container to be a GalleryViewPager and the page to be a
     * UrlTouchImageView; the pager's mCurrentView then points at the visible page's inner image
     * view.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
    }
}
