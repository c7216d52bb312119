/*
 * Shows another user's caught items in a paged grid with pull-to-refresh and auto load-more,
 * driven by OthersGoodsListPresenter through the WinsView callbacks. The target user id and avatar
 * URL come from the launching intent, and init then starts the first refresh. The presenter
 * answers with a success, failure, empty or network-error callback, and each one updates the
 * shared mDatas list, the footer and which status layout is visible. The isRefreshing and
 * isLoadMore flags stop overlapping requests and are cleared by those callbacks. Tapping an item
 * opens its video in the player, and tapping the avatar opens it full screen in ImageWatcher.
 */
package com.netease.ldzww.playroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.CircleImageView;
import com.netease.basiclib.view.pulltorefreshview.OnRefreshListener;
import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.playroom.presenter.OthersGoodsListPresenter;
import com.netease.ldzww.playroom.view.adapter.OthersDollAdapter;
import com.netease.ldzww.playroom.view.photo.ImageWatcher;
import com.netease.ldzww.usercenter.presenter.GoodsListPresenter;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;
import com.netease.ldzww.view.GridViewWithHeaderAndFooter;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.WinsListContract;
import plugin.webview.StatusBarUtils;
import plugin.webview.StringUtils;

/**
 * 他人娃娃列表
 */

@RequiresPresenter(OthersGoodsListPresenter.class)
public class OthersGoodsListActivity extends ZwwBaseActivity<OthersGoodsListPresenter> implements View.OnClickListener, OthersDollAdapter.OnItemClickListener, WinsListContract.WinsView {

    /**
     * Intent extra keys that callers must set when starting this screen; init reads both of them,
     * and without the user id no request is ever sent.
     */
    public static final String PARAM_TARGET_USER_ID = "userId";
    public static final String PARAM_TARGET_USER_PIC = "userPic";


    private CircleImageView mImageHead;
    private RefreshView mRefreshView;
    private GridViewWithHeaderAndFooter gridView;
    private OthersDollAdapter mAdapter;

    private List<GameOrderWins> mDatas;

    private TextView mTvNickName;
    private TextView mTvCatchCount;

    /**
     * 当前刷新状态标识（true:正在刷新;false:未在刷新）
     */
    private boolean isRefreshing;

    /**
     * 当前加载数据标识（true:正在加载;false:停止加载）
     */
    private boolean isLoadMore;

    private String mUserId;
    private String mUserPic;

    private View layoutRoot;
    private LinearLayout layoutNoMore;
    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private Button btnReload;
    private TextView tvNoItemTip;

    private ImageWatcher vImageWatcher;


    /**
     * Set in onStop so that the next onResume knows the screen was hidden and reloads the list
     * from the first page.
     */
    private boolean isHasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_goods_list);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.others_dolls);

        layoutRoot = findViewById(R.id.layout_root);

	      gridView = findViewById(R.id.grid_view);
        mRefreshView = findViewById(R.id.refresh_view);

        mImageHead = findViewById(R.id.iv_user_head);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvCatchCount = findViewById(R.id.tv_catch_count);

        layoutNetworkError = findViewById(R.id.layout_network_error);
        layoutEmptyData = findViewById(R.id.layout_empty_data);
        btnReload = findViewById(R.id.btn_reload);
        tvNoItemTip = layoutEmptyData.findViewById(R.id.tv_no_item_tip);

        // Load-more starts enabled here; each success callback turns it on or off again depending
        // on whether the last page was full.
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setAutoLoadMore(true);

        // Adapts Glide's bitmap target callbacks (ready, started, failed) to ImageWatcher's
        // LoadCallback, so the viewer can show placeholders and the decoded bitmap.
        vImageWatcher = ImageWatcher.Builder.with(this)
            .setLoader(new ImageWatcher.Loader() {
                @Override
                public void load(Context context, String path, final ImageWatcher.LoadCallback loadCallback) {
                    Glide.with(context)
                        .load(path)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                loadCallback.onBitmapLoaded(bitmap);
                            }

                            @Override
                            public void onLoadStarted(Drawable startPlaceholder) {
                                loadCallback.onLoadStarted(startPlaceholder);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorPlaceholder) {
                                loadCallback.onLoadFailed(errorPlaceholder);
                            }
                        });
                }
            })
            .create();
    }




    @Override
    public void onBackPressed() {
        // While the full-screen image viewer is open, back closes the viewer instead of finishing
        // the activity.
        if (vImageWatcher.isShown()) {
            vImageWatcher.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void setListener() {
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }

            @Override
            public void onLoadMore() {
                // The flag is set before the request and cleared only by loadMoreDataSuccess,
                // loadMoreDataFailed or onResume, so repeated scroll triggers send just one page
                // request.
                if (!isLoadMore && mUserId != null) {
                    isLoadMore = true;
		                getPresenter().loadMoreData(getPageIndex(),mUserId);
                }
            }
        });

        mImageHead.setOnClickListener(this);
    }

    /**
     * Shared entry for the first load, pull-to-refresh, the reload button and returning from the
     * background; it does nothing while a refresh is already in progress or no user id is known.
     */
    private void doRefresh() {
        if (!isRefreshing && mUserId != null) {
            isRefreshing = true;
	          getPresenter().refreshData(mUserId);
        }
    }


    /**
     * 通过系统内部的 dimen 资源读取状态栏高度，反射失败时按资源名 status_bar_height 查找，仍取不到时返回 -1
     */
    public int calcStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Reads the status_bar_height field of the internal dimen class, turns its value into
            // a resource id with toString and parseInt, and resolves that id to pixels.
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String str = clazz.getField("status_bar_height").get(object).toString();
            int position = Integer.parseInt(str);
            statusBarHeight = context.getResources().getDimensionPixelSize(position);
        } catch (Exception e) {
            e.printStackTrace();
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return statusBarHeight;
    }


    @Override
    protected void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setTranslucentStatus(getWindow(), 0.0F);
            // calcStatusBarHeight returns -1 when both lookups fail, and Math.max clamps that to 0
            // so the spacer view never gets a negative height.
            findViewById(R.id.v_fit).getLayoutParams().height = Math.max(0, calcStatusBarHeight(getApplicationContext()));//设置沉浸式时头部布局向下移动状态栏高度
        }
        tvNoItemTip.setText(R.string.no_catch_tip);
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra(PARAM_TARGET_USER_ID);
            mUserPic = getIntent().getStringExtra(PARAM_TARGET_USER_PIC);
            if (!TextUtils.isEmpty(mUserPic)) {
	              Glide.with(getApplicationContext()).load(mUserPic).dontAnimate().placeholder(R.drawable.pic_userhead).into(mImageHead);
            }
        }
        // The adapter is built over this list, and later callbacks change the list in place and
        // then call notifyDataSetChanged instead of creating a new list.
        mDatas = new ArrayList<>();
        mAdapter = new OthersDollAdapter(this, mDatas);
        mAdapter.setListener(this);
        // The footer is added only when the grid has none, so running init again never stacks a
        // second "no more" footer; it stays hidden until a short page arrives.
        if (gridView.getFooterViewCount() == 0) {
            if (layoutNoMore == null) {
                initNoMoreView();
            }
            gridView.addFooterView(layoutNoMore);
            layoutNoMore.setVisibility(View.GONE);
        }

        gridView.setAdapter(mAdapter);
        showLoading("加载中...");
        doRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isHasStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both guard flags are cleared on every resume so that the reload below, or the next user
        // action, is not blocked by a request flag that was never reset.
        isLoadMore = false;
        isRefreshing = false;
        // The first resume after onCreate skips this because isHasStopped is still false, and init
        // has already started the refresh.
        if(isHasStopped){
            isHasStopped = false;
            showLoading("加载中...");
            doRefresh();
        }
    }


    public void showLoading(String msg) {
        showLoadingDialog(this, msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String err) {
        showShortToast(err);
    }

    @Override
    public void showEmptyDataView(String catchCount, String nickName) {
        // Empty data, network error and normal state each show exactly one of the refresh view,
        // the error layout and the empty layout, and each also ends the refresh guard.
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);
        mTvCatchCount.setText("共抓到" + catchCount + "次");

        if(!TextUtils.isEmpty(nickName)){
            mTvNickName.setText(nickName);
        }
    }

    @Override
    public void showNetworkErrorView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        // The reload button's listener is set only once the error view is shown; onClick then
        // shows the loading dialog and calls doRefresh.
        btnReload.setOnClickListener(this);

    }

    @Override
    public void showNormalStatusView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);
    }

    @Override
    public void refreshDataSuccess(final List<GameOrderWins> data, String catchCount,String nickName) {
	    Log.e("test","refreshDataSuccess, data.size = "+data.size());
        isRefreshing = false;
        mRefreshView.stopRefresh();
        // A refresh replaces the whole list, which also resets getPageIndex so the next load-more
        // asks for page 2 when the page was full.
        mDatas.clear();
        for (GameOrderWins g : data) {
            mDatas.add(g);
        }
        layoutNoMore.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE means there is nothing more to load, so load-more is
        // switched off. The footer appears only if at least 10 items came back: for a short page,
        // 12 items show it and 5 do not.
        if (data.size() < GoodsListPresenter.PAGE_SIZE) {
            if (data.size() >= 10) {
                layoutNoMore.setVisibility(View.VISIBLE);
            }
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }
        // Scrolls back to the top, because the list content has been replaced.
        gridView.setSelection(0);
        mTvCatchCount.setText("共抓到" + catchCount + "次");
        if(!TextUtils.isEmpty(nickName)){
            mTvNickName.setText(nickName);
        }
    }

    @Override
    public void refreshDataFailed() {
        // Failure leaves the current list and the load-more settings unchanged; it only ends the
        // refresh animation, clears the guard and closes the loading dialog.
        isRefreshing = false;
        mRefreshView.stopRefresh();
        hideLoading();
    }

    @Override
    public void loadMoreDataSuccess(final List<GameOrderWins> data,String catchCount,String nickName) {
	    Log.e("test","loadMoreDataSuccess, data.size = "+data.size());
        isLoadMore = false;
        mRefreshView.stopLoadMore();

        // Unlike refresh, load-more appends the new page after the items already in the list.
        for (GameOrderWins g : data) {
            mDatas.add(g);
        }

        mAdapter.notifyDataSetChanged();

        // After load-more, any short page shows the footer whatever its size, because earlier
        // pages are already on screen.
        if (data.size() < GoodsListPresenter.PAGE_SIZE) {
            layoutNoMore.setVisibility(View.VISIBLE);
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }
        mTvCatchCount.setText("共抓到" + catchCount + "次");

        if(!TextUtils.isEmpty(nickName)){
            mTvNickName.setText(nickName);
        }
    }

    public void loadMoreDataFailed() {
        // Clearing the flag lets the next scroll to the bottom try the same page again, since
        // mDatas did not grow.
        isLoadMore = false;
        mRefreshView.stopLoadMore();
    }

    /**
     * Builds the grid footer in code: one centered grey tip text in a full-width row 40dp high,
     * with its size taken in pixels from the custom_mini_text_size dimension.
     */
    private void initNoMoreView() {
        layoutNoMore = new LinearLayout(this);
        TextView tvTip = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = StringUtils.dp2px(this, 40);
        tvTip.setText(R.string.no_more);
        tvTip.setTextColor(ContextCompat.getColor(this, R.color.color_std_grey));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppServices.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
        tvTip.setGravity(Gravity.CENTER);
        layoutNoMore.addView(tvTip, lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_head:
                // The viewer takes parallel lists of source views and URLs; here both hold one
                // entry, the avatar view and mUserPic.
                List<ImageView> imageViewList = new ArrayList<>();
                imageViewList.add(mImageHead);

                List<String> urlList = new ArrayList<>();
                urlList.add(mUserPic);

                vImageWatcher.show(mImageHead, imageViewList, urlList);

                break;
            case R.id.btn_reload:
                showLoading("加载中...");
                doRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the current list are ignored, which guards against clicks that arrive
        // after the list has been cleared or shrunk.
        if (position < mDatas.size()) {
            Intent intent = new Intent();
            intent.setClass(this, NEVideoPlayerActivity.class);
            intent.putExtra("media_type", "livestream");
            intent.putExtra("decode_type", "software");

            String url = mDatas.get(position).getVideo();
            Log.e("jdoe", "url:" + url);

            // The player opens only when the item has a non-empty video URL; otherwise the tap
            // does nothing.
            if (!StringUtils.isEmpty((CharSequence) url)) {
                intent.putExtra("videoPath", url);
                startActivity(intent);
            }
        }
    }

    /**
     * 下一次加载的页码，从 1 开始
     */
    private int getPageIndex() {
        // Works out the page from the item count. An exact multiple gives the next page, so with
        // PAGE_SIZE 20, 40 items give 40/20+1 = 3. A remainder adds 2, so 45 items give 45/20+2 =
        // 4.
        if (mDatas == null || mDatas.size() == 0) return 1;
        return mDatas.size() % OthersGoodsListPresenter.PAGE_SIZE == 0 ? mDatas.size() / OthersGoodsListPresenter.PAGE_SIZE + 1 : mDatas.size() / OthersGoodsListPresenter.PAGE_SIZE + 2;
    }
}
