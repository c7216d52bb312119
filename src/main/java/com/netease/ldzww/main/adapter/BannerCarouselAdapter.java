/*
 * Builds the pages of a looping image carousel from a list of BannerEntry items and opens a
 * banner's URI when its page is tapped. instantiateItem maps a pager position onto the list with a
 * modulo and inflates a layout showing the entry's bitmap or a fallback drawable. It also attaches
 * a click listener cached per list index, and destroyItem later detaches the page. Listeners read
 * the shared banners list when clicked, so the list in place at that moment decides where a tap
 * goes. getCount dereferences the list directly, so it must be set before the pager asks for a
 * count.
 */
package com.netease.ldzww.main.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.main.model.BannerEntry;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BannerCarouselAdapter extends PagerAdapter {
    /**
     * When this static hook is set and its isNeedPatch reports a method's id for the given
     * arguments, that method hands the call to accessDispatch and skips its own body; while it is
     * null the methods run as written.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Shared with the click listeners, which index into it only when a page is tapped.
     */
    private ArrayList<BannerEntry> banners;
    /**
     * Drawable resource shown for entries without a bitmap; the constructor overwrites this
     * initial value.
     */
    private int defaultImageRes = R.drawable.banner_default_image;

    /**
     * Keyed by list index, not pager position, so with three banners the pages for positions 1, 4
     * and 7 share one listener; entries are created lazily in instantiateItem and never removed.
     */
    private Map<Integer, BannerClickListener> clickListeners = new HashMap<>();

    public BannerCarouselAdapter(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
    }

    public void setBanners(ArrayList<BannerEntry> banners) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -369166618, new Object[]{banners})){
			$ledeIncementalChange.accessDispatch(this, -369166618, banners);
			return;
		}
        // The list is kept by reference and the cached listeners are not reset, but they hold only
        // an index and read whatever list is current when clicked.
        this.banners = banners;
    }

    public void setDefaultImageRes(int resId) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1442744522, new Object[]{new Integer(resId)})){
			$ledeIncementalChange.accessDispatch(this, -1442744522, new Integer(resId));
			return;
		}
        defaultImageRes = resId;
    }

    @Override
    public int getCount() {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[]{})){
			return ((Number)$ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
		}
        // Count equals the list size, while instantiateItem also accepts larger positions through
        // its modulo.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1636463821, new Object[]{view, object})){
			return (Boolean)$ledeIncementalChange.accessDispatch(this, -1636463821, view, object);
		}
        // The identity check works because instantiateItem returns the inflated layout itself as
        // the page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 705961164, new Object[]{container, new Integer(position), object})){
			$ledeIncementalChange.accessDispatch(this, 705961164, container, new Integer(position), object);
			return;
		}
        if (object instanceof RelativeLayout) {
            ImageView iv = (ImageView) ((RelativeLayout)object).findViewById(R.id.iv_pic_gallery);
            if (iv != null) {
                iv.setImageBitmap(null);
                recycleBitmap(iv);
            }
        }

        // Removal runs for any page object, including ones that are not RelativeLayouts.
        container.removeView((View) object);
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable only when it exists and is not already recycled,
     * so repeated calls do nothing more; other drawable kinds and a null view are ignored.
     */
    private void recycleBitmap(ImageView iv) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1624915768, new Object[]{iv})){
			$ledeIncementalChange.accessDispatch(this, -1624915768, iv);
			return;
		}
        if(iv != null) {
            Drawable d = iv.getDrawable();
            if(d != null && d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) d).getBitmap();
                if(bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 272159538, new Object[]{container, new Integer(position)})){
			return (Object)$ledeIncementalChange.accessDispatch(this, 272159538, container, new Integer(position));
		}
        Object result = null;
        // With a null or empty list nothing is inflated or added and null is returned as the page
        // object.
        if (banners != null && banners.size() >= 1) {
            RelativeLayout bannerLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_banner_carousel, null);
            ImageView bannerImageView = (ImageView)bannerLayout.findViewById(R.id.iv_pic_gallery);
            LinearLayout maskView = (LinearLayout) bannerLayout.findViewById(R.id.layout_pic_mask);
            // Wraps the pager position into the list, e.g. position 7 with 3 banners gives index
            // 1.
            int index = position % banners.size();
            // Falls back to defaultImageRes when the entry carries no bitmap; both branches
            // stretch the image with FIT_XY.
            Bitmap defaultBitmap = banners.get(index).getBitmap();
            if (defaultBitmap != null) {
                bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerImageView.setImageBitmap(defaultBitmap);
            } else {
                bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerImageView.setImageResource(defaultImageRes);
            }
            // The layout was inflated without a parent, so explicit MATCH_PARENT params make the
            // page fill the pager.
            container.addView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The click target is the mask layer over the image, not the image view.
            boolean clicked = clickListeners.containsKey(index);
            if (clicked && clickListeners.get(index) != null) {
                maskView.setOnClickListener(clickListeners.get(index));
            } else {
                // The listener keeps the same modulo result as index and wraps it again against
                // the list size at click time.
                BannerClickListener listener = new BannerClickListener(position % banners.size());
                clickListeners.put(index, listener);
                maskView.setOnClickListener(listener);
            }

            // This layout is both the child added to the container and the key isViewFromObject
            // compares against.
            result = bannerLayout;
        }
        return result;
    }

    // Lets patch code reach the superclass implementations.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Routes the hook's requests for the superclass versions of destroyItem and
        // instantiateItem; any other id yields null.
        if (methodId == 705961164) {
            super.destroyItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
            return null;
        }
        if (methodId == 272159538) {
            return super.instantiateItem((ViewGroup) args[0], ((Number) args[1]).intValue());
        }
        return null;
    }

    /**
     * A non-static inner class, so onClick reads the adapter's current banners list.
     */
    private class BannerClickListener implements View.OnClickListener {
        static LedeIncementalChange $ledeIncementalChange;

        int position;

        public BannerClickListener(int position) {
            this.position = position;
        }

        @TransformedDCSDK
        @Override
        public void onClick(View v) {
			if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})){
				$ledeIncementalChange.accessDispatch(this, -1912803358, v);
				return;
			}
            // When the click monitor reports the click as taken, its session is closed and no
            // navigation happens.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            // The stored index is wrapped again at click time, e.g. index 2 against a two-item
            // list resolves to entry 0.
            String jumpUri = banners.get(position % banners.size()).getBannerInfo().getUri();
            if (!TextUtils.isEmpty(jumpUri)) {
                Uri result = Uri.parse(jumpUri);
                if (result != null && jumpUri.toLowerCase(Locale.US).startsWith("http")) {
                    Bundle bundle = new Bundle();
                    // Web links carry a bundle with the URL under WebViewLoadUrl, empty title and
                    // content strings, and sharing turned off.
                    bundle.putString("WebViewLoadUrl", jumpUri);
                    bundle.putString("news_contents", "");
                    bundle.putString("news_title", "");
                    bundle.putString("news_share_title", "");
                    bundle.putBoolean("news_share", false);
                    AppServices.getUiBusService().openUri(jumpUri, bundle);
                } else {
                    // Any other non-empty URI goes to the UI bus unchanged with no extras; an
                    // empty URI opens nothing.
                    AppServices.getUiBusService().openUri(jumpUri, null);
                }
            }
            // Closes the monitor's click session on every path that passed the check above.
            Monitor.onViewClickEnd(null);
        }
    }
}
