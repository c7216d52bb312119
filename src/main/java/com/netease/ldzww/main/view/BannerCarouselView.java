/*
 * Shows a paging image carousel with a row of dot indicators and timed auto-advance. setBanners
 * either builds the pager at once or first fetches every entry's image with Glide. In the second
 * case it counts finished loads, successes and failures alike, and calls setupViewPager when the
 * count reaches the array length. A generation counter makes callbacks from a replaced batch do
 * nothing. setupViewPager pads the list with a copy of the last entry in front and of the first
 * entry at the end. The page listener then jumps silently from those copies to the matching real
 * page, so paging wraps both ways.
 */
package com.netease.ldzww.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.main.adapter.BannerCarouselAdapter;
import com.netease.ldzww.main.model.BannerEntry;

import java.util.ArrayList;
import java.util.Arrays;

import plugin.webview.StringUtils;

public class BannerCarouselView extends FrameLayout {

    private LinearLayout pointLayout;

    private ViewPager viewPager;

    private BannerCarouselAdapter adapter;

    private BannerEntry[] banners;

    /**
     * Index into the padded list, not into banners; real entries sit at 1 through banners.length
     * when there is more than one.
     */
    private int currentPosition;

    /**
     * Reused across setups; holds banners plus the two wrap copies when there is more than one
     * entry.
     */
    private ArrayList<BannerEntry> displayList;

    /**
     * True while autoScrollTask is posted, so startAutoScroll does not post it a second time.
     */
    private boolean scheduled = false;

    private Context context;

    /**
     * Each run advances one page with animation and reposts itself after 3000 ms; only
     * stopAutoScroll ends the chain. Landing on the trailing copy is resolved by the listener's
     * idle jump.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentPosition++;
            viewPager.setCurrentItem(currentPosition);
            BannerCarouselView.this.postDelayed(this, 3000);
        }
    };

    /**
     * Requests of the current batch that have finished, counting failures, compared against
     * banners.length.
     */
    private int loadedCount;

    /**
     * Bumped by every setBanners call; each batch captures its value so callbacks from an older
     * batch are ignored.
     */
    private int loadGeneration;

    public BannerCarouselView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        viewPager = new ViewPager(getContext());
        FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager, viewPagerParams);
        pointLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.setMargins(0, 0, 0, StringUtils.b(AppConfig.getContext(), 7));
        addView(pointLayout, params);
        adapter = new BannerCarouselAdapter(R.drawable.banner_default_image);
    }

    /**
     * Always goes through image preloading before the pager is built.
     */
    public void setGroup(BannerEntry[] banners) {
        setBanners(banners, false);
    }

    /**
     * With skipPreloader the pager is built at once and the adapter shows its default image;
     * otherwise building waits until every image request has finished.
     */
    public void setBanners(BannerEntry[] banners, boolean skipPreloader) {
        this.banners = banners;
        // Incremented even when skipping the preload, so loads still pending from an earlier call
        // can no longer trigger a setup.
        loadGeneration++;
        if (skipPreloader) {
            if (adapter != null) {
                adapter.setDefaultImageRes(R.drawable.banner_default_image);
            }
            setupViewPager();
        } else {
            if (adapter != null) {
                // Reset before the new batch so the completion check counts only this batch.
                loadedCount = 0;
                loadImages();
            }
        }
    }

    /**
     * Starts one bitmap request per entry. Whichever callback finishes the batch builds the pager;
     * with three banners where one fails, the third callback to arrive does it. An empty array
     * starts no request, so no setup happens.
     */
    private void loadImages() {
        CropTopTransformation transformation = new CropTopTransformation(context);
        final int generation = loadGeneration;
        for (final BannerEntry entry : banners) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    loadedCount ++;
                    if (bitmap != null) {
                        // Stores the decoded bitmap on the entry with its density set before the
                        // adapter uses it.
                        bitmap.setDensity(320);
                        entry.setBitmap(bitmap);
                    }
                    if (loadedCount == banners.length) {
                        setupViewPager();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failure still counts toward completion, so one broken image does not hold
                    // back the carousel; that entry simply keeps no bitmap.
                    super.onLoadFailed(e, errorDrawable);
                    if (generation != loadGeneration) {
                        return;
                    }
                    loadedCount ++;
                    if (loadedCount == banners.length) {
                        setupViewPager();
                    }
                }
            };
            // Images bypass Glide's memory cache; the transformation's id is set to the image URI
            // so each image gets its own transformed cache key.
            Glide.with(context.getApplicationContext())
                    .load(entry.getBannerInfo().getImageURI())
                    .asBitmap()
                    .transform(transformation.setImageId(entry.getBannerInfo().getImageURI()))
                    .skipMemoryCache(true)
                    .into(target);
        }
    }

    /**
     * Rebuilds the dots, positions, padded list, adapter and listener on every call; with a null
     * or empty array it returns and leaves the view unchanged.
     */
    private void setupViewPager() {
        if (banners== null || banners.length ==0) {
            return;
        }
        setVisibility(VISIBLE);
        pointLayout.removeAllViews();

        // Dots appear only for more than one banner; each is a small square followed by a gap of
        // the same width, and the first starts selected.
        if (banners.length > 1) {
            int width = StringUtils.b(getContext(), 4);
            for (int i = 0; i < banners.length; i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(width, width);
                pointParams.rightMargin = width;
                point.setBackgroundResource(i == 0 ? R.drawable.point_selected : R.drawable.point_normal);
                pointLayout.addView(point, pointParams);
            }
        }

        // The view's context must be an Activity, or this cast throws.
        int screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        // Positions are 1-based, matching each entry's index in the padded list.
        for (int i = 0; i < banners.length; i++) {
            banners[i].setPosition(i + 1);
        }
        currentPosition = 1;
        if (displayList == null) {
            displayList = new ArrayList<>();
        }
        displayList.clear();
        displayList.addAll(Arrays.asList(banners));
        // Wrap the list with the last and first entries so the pager can loop endlessly
        if (banners.length > 1) {
            // Append the first entry, then insert the last at the front: A, B, C becomes C, A, B,
            // C, A, with the real pages at 1 to 3.
            displayList.add(banners[0]);
            displayList.add(0, banners[banners.length - 1]);
        }

        adapter.setBanners(displayList);
        viewPager.setAdapter(adapter);

        // Cleared first so repeated setups do not stack listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps a padded position to a dot. With 3 banners, position 4 (the copy of A)
                // gives 3 % 3 = 0, A's dot. Position 0 gives -1 in Java, which matches no dot, so
                // all dots look normal until the idle jump.
                int index = (position - 1) % banners.length;
                for (int i = 0; i < pointLayout.getChildCount(); i++) {
                    if (i == index) {
                        pointLayout.getChildAt(i).setBackgroundResource(R.drawable.point_selected);
                    } else {
                        pointLayout.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Jumps only once scrolling is idle and without animation: position 0 goes
                        // to banners.length and banners.length + 1 goes to 1. currentPosition is
                        // then synced so auto-scroll continues from the real page.
                        if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(banners.length, false);
                        } else if (viewPager.getCurrentItem() == banners.length + 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        currentPosition = viewPager.getCurrentItem();
                        break;
                }
            }
        });
        // A single banner has no padding, so page 0 is its only page and there is no auto-scroll.
        if (banners.length > 1) {
            viewPager.setCurrentItem(currentPosition);
            startAutoScroll();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the posted task so it does not keep running after the view leaves the window.
        stopAutoScroll();
    }

    public void stopAutoScroll() {
        if (autoScrollTask != null) {
            removeCallbacks(autoScrollTask);
            scheduled = false;
        }
    }

    public void startAutoScroll() {
        // The first advance comes after 2000 ms and later ones every 3000 ms from the task itself.
        // banners must already be set here.
        if (!scheduled && banners.length > 1) {
            this.postDelayed(autoScrollTask, 2000);
            scheduled = true;
        }
    }

    /**
     * Glide transformation that removes a fixed 58-pixel band from the top of the bitmap and keeps
     * its full width. The source must be taller than that band, or createBitmap throws.
     */
    public static class CropTopTransformation extends BitmapTransformation {

        private String imageId;

        public CropTopTransformation(Context context) {
            super(context);
        }

        /**
         * Returns this so it can be chained inside the Glide request builder.
         */
        public CropTopTransformation setImageId(String imageId) {
            this.imageId = imageId;
            return this;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int cropY = 58;
            int width = toTransform.getWidth();
            int height = toTransform.getHeight() - cropY;
            Bitmap result = pool.get(width, height, Bitmap.Config.RGB_565);
            return Bitmap.createBitmap(toTransform, 0, cropY, width, height);
        }

        /**
         * Glide uses this id as the transformation's part of the cache key, so it reflects the
         * last setImageId call.
         */
        @Override
        public String getId() {
            return imageId;
        }
    }
}
