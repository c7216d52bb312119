/*
 * Base activity that owns a custom action bar and lets a page URL restyle it. initActionBar looks
 * up the bar's views and stores them in the protected fields. It therefore has to run before
 * configNavStyle, setDefaultNavStyle, setTitle or setRightOperate(Drawable), which use those
 * fields without a null check. The text and right-icon operate helpers instead fall back to
 * findViewById while their field is still null. needToConfigNavStyle is a quick substring test a
 * subclass can run before configNavStyle parses the query string.
 */
package com.netease.ntespm.ntespmweb;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;

import java.util.Map;

import plugin.webview.StatusBarUtils;
import plugin.webview.StringUtils;

public abstract class WebBaseActivity extends ZwwBaseActivity {
    /**
     * Action bar views filled by initActionBar; mTvOperate and mIvRightOperate may also be filled
     * lazily from the activity layout by the operate helpers.
     */
    protected LinearLayout mTitleHeader;
    protected TextView mTvTitle;
    protected ImageView mIvBack;
    protected ImageView mIvTitle;
    protected TextView mTvOperate;
    protected ImageView mIvRightOperate;

    /**
     * Reads style options from the URL's query string. For example, ...?navColor=#FF0000&navIcon=1
     * gives a red bar with the white back and share icons. Only keys that are present are applied;
     * the rest keep their current look.
     */
    protected void configNavStyle(String url) {
        // Without a '?' there are no options, and nothing changes.
        if (url.contains("?")) {
            // The URL is decoded before splitting, and only the text between the first and second
            // '?' is parsed; limit -1 keeps a trailing empty piece, so "page?" still has an index
            // 1.
            Map<String, String> params = StringUtils.parseParams(Uri.decode(url).split("[?]", -1)[1]);
            // Color.parseColor throws IllegalArgumentException on an unknown color string. The
            // catch then resets every bar style to the defaults, including values already applied
            // earlier in this block.
            try {
                if (params.get("navColor") != null) {
                    mTitleHeader.setBackgroundColor(Color.parseColor(params.get("navColor")));
                }
                if (params.get("navTextColor") != null) {
                    mTvTitle.setTextColor(Color.parseColor(params.get("navTextColor")));
                }
                if (params.get("statusColor") != null) {
                    StatusBarUtils.setStatusBarColor(getWindow(), Color.parseColor(params.get("statusColor")), 0.0F);
                }
                if (params.get("navIcon") != null) {
                    // navIcon=1 selects the white back and share icons; any other value restores
                    // the standard ones.
                    if ("1".equals(params.get("navIcon"))) {
                        mIvBack.setImageResource(R.drawable.actionbar_back_icon_white);
                        mIvRightOperate.setImageResource(R.drawable.share_white);
                    } else {
                        mIvBack.setImageResource(R.drawable.actionbar_back_icon);
                        mIvRightOperate.setImageResource(R.drawable.share);
                    }
                }
                if (params.get("hideNavBar") != null) {
                    // hideNavBar=1 uses GONE, so the bar takes no space; any other value shows it
                    // again.
                    if ("1".equals(params.get("hideNavBar"))) {
                        mTitleHeader.setVisibility(View.GONE);
                    } else {
                        mTitleHeader.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                setDefaultNavStyle();
            }
        }
    }

    /**
     * Matches the key names anywhere in the URL text without parsing it, so it is cheaper than
     * configNavStyle but coarser.
     */
    protected boolean needToConfigNavStyle(String url) {
        return url.contains("navColor") || url.contains("navTextColor") || url.contains("statusColor") || url.contains("statusTextColor")
                || url.contains("navIcon") || url.contains("hideNavBar");
    }

    /**
     * Restores the look used when no URL options apply: standard bar color, black title, white
     * status bar with light status bar mode on, and the standard back and share icons.
     */
    protected void setDefaultNavStyle() {
        mTitleHeader.setBackgroundColor(getResources().getColor(R.color.color_std_pm));
        mTvTitle.setTextColor(getResources().getColor(R.color.text_color_black));
        StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.color_std_white), 0.0F);
        StatusBarUtils.setLightStatusBar(this, true);
        mIvBack.setImageResource(R.drawable.actionbar_back_icon);
        mIvRightOperate.setImageResource(R.drawable.share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar in light mode as soon as the activity is created, before any
        // page options are read.
        StatusBarUtils.setStatusBarAlpha(getWindow(), 0.0F);
        StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.color_std_white));
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and routes it to the String overload, so the title lands in
        // the custom bar's text view.
        setTitle(getResources().getString(titleId));
    }

    protected void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置操作文字
     */
    protected void setOperate(int resID) {
        setOperate(getResources().getString(resID));
    }

    /**
     * Looks up tv_operate on first use if initActionBar has not stored it, then makes it visible.
     */
    protected void setOperate(String value) {
        if (null == mTvOperate) {
            mTvOperate = (TextView) findViewById(R.id.tv_operate);
        }
        mTvOperate.setVisibility(View.VISIBLE);
        mTvOperate.setText(value);
    }

    /**
     * Same as setOperate(String); when shouldBeHidden is true it also removes the right image
     * operate, so only the text shows.
     */
    protected void setOperate(String value, boolean shouldBeHidden) {
        if (null == mTvOperate) {
            mTvOperate = (TextView) findViewById(R.id.tv_operate);
        }
        mTvOperate.setVisibility(View.VISIBLE);
        mTvOperate.setText(value);
        if (shouldBeHidden && mIvRightOperate != null) {
            mIvRightOperate.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the stored view or a fresh lookup; this method does not cache the lookup.
     */
    protected TextView getOperateView() {
        return null == mTvOperate ? (TextView) findViewById(R.id.tv_operate) : mTvOperate;
    }

    protected void hideOperate() {
        if (null == mTvOperate) {
            mTvOperate = (TextView) findViewById(R.id.tv_operate);
        }
        // INVISIBLE keeps the text's space in the bar, unlike GONE.
        mTvOperate.setVisibility(View.INVISIBLE);
    }

    protected void setRightOperate(Drawable resID) {
        mIvRightOperate.setVisibility(View.VISIBLE);
        mIvRightOperate.setImageDrawable(resID);
    }

    /**
     * Loads the icon at url asynchronously as a Bitmap, and the views change only when a callback
     * runs. On success the icon is shown, and if hideTheText is set the text operate is removed;
     * on failure the icon is hidden.
     */
    protected void setRightOperate(String url, final boolean hideTheText) {
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    if (null == mIvRightOperate) {
                        mIvRightOperate = (ImageView) findViewById(R.id.iv_right_operator);
                    }
                    mIvRightOperate.setVisibility(View.VISIBLE);
                    mIvRightOperate.setImageBitmap(resource);
                    if (hideTheText) {
                        if (mTvOperate != null) {
                            mTvOperate.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mIvRightOperate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                mIvRightOperate.setVisibility(View.GONE);
            }
        };
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(AppConfig.getContext().getApplicationContext().getApplicationContext())
                .load(url).asBitmap().placeholder(null).into(simpleTarget);
    }

    protected ImageView getRightOperateView() {
        return null == mIvRightOperate ? (ImageView) findViewById(R.id.iv_right_operator) : mIvRightOperate;
    }

    protected void hideRightOperate() {
        if (null == mIvRightOperate) {
            mIvRightOperate = (ImageView) findViewById(R.id.iv_right_operator);
        }
        mIvRightOperate.setVisibility(View.INVISIBLE);
    }

    /**
     * Delegates with the flag set to true.
     */
    protected void initActionBar(String str) {
        initActionBar(str, true);
    }

    protected void initActionBar(String str, boolean flag) {
        // Every bar view is looked up inside layout_actionbar, so the content view must include
        // it. Each lookup replaces any view the lazy helpers cached earlier.
        View titleLayout = findViewById(R.id.layout_actionbar);

        mTitleHeader = (LinearLayout) titleLayout.findViewById(R.id.rl_actionbar);
        mIvBack = (ImageView) titleLayout.findViewById(R.id.iv_back);

        mTvTitle = (TextView) titleLayout.findViewById(R.id.tv_title);
        mTvTitle.setText(str);
        mIvTitle = (ImageView) titleLayout.findViewById(R.id.iv_title);
        mTvOperate = (TextView) titleLayout.findViewById(R.id.tv_operate);
        mIvRightOperate = (ImageView) titleLayout.findViewById(R.id.iv_right_operator);
    }
}
