package com.netease.ntespm.ntespmweb.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of resources (picture URLs), one page each; subclasses build and remove the
 * page views.
 */
public class BasePagerAdapter extends PagerAdapter {
    protected final Context mContext;
    protected final List<String> mResources;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
    }
}
