/*
 * A full-screen viewer laid over an activity's content: show() opens it on the picture of the
 * tapped image view (its url loaded through the Loader, the view's own drawable shown meanwhile);
 * tapping the picture or the back key (handleBackPressed) closes it again.
 */
package com.netease.ldzww.playroom.view.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    /**
     * The caller supplies this to fetch the full picture for a url, and it reports back through
     * the LoadCallback that show() builds for each request.
     */
    public interface Loader {
        void load(Context context, String path, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public static class Builder {
        private final Activity activity;
        private Loader loader;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        /** Adds the (hidden) viewer on top of the activity's content. */
        public ImageWatcher create() {
            // The viewer fills the activity's content frame but starts GONE, as set in the
            // constructor, so nothing changes on screen until show().
            ImageWatcher watcher = new ImageWatcher(activity, loader);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(watcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }

    private final Loader loader;
    private final ImageView imageView;
    /**
     * Counts show() calls. Each load callback keeps the count it started with and acts only while
     * no later show() has begun, so a slow load for an earlier picture cannot replace a newer one.
     */
    private int showCount;

    private ImageWatcher(Context context, Loader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The inner ImageView is not clickable by default, so a tap anywhere on the viewer,
        // picture included, reaches this listener and closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(ImageView clicked, List<ImageView> imageViews, List<String> urls) {
        // A view missing from the list makes indexOf return -1, which becomes index 0, the first
        // url.
        int index = Math.max(0, imageViews.indexOf(clicked));
        final int request = ++showCount;
        // The tapped view's drawable shows at once and stays if there is no loader, no url at that
        // index, or a null url.
        imageView.setImageDrawable(clicked.getDrawable());
        setVisibility(VISIBLE);
        // Keeps the viewer above siblings added to the content frame after create().
        bringToFront();
        if (loader != null && index < urls.size() && urls.get(index) != null) {
            loader.load(getContext(), urls.get(index), new LoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (request != showCount) {
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // A null placeholder or error drawable leaves the current picture in place.
                    if (placeholder != null && request == showCount) {
                        imageView.setImageDrawable(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorDrawable != null && request == showCount) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                }
            });
        }
    }

    /** Closes the viewer if it is open; true when the back key was used for that. */
    public boolean handleBackPressed() {
        // Returns false while the viewer is hidden, so the caller goes on with its normal back
        // handling.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        dismiss();
        return true;
    }

    private void dismiss() {
        setVisibility(GONE);
    }
}
