/*
 * Shows a grid of one user's caught items, taken from a RecentCatchInfo in the launching intent,
 * and fetches its pages through the presenter. onCreate binds the views, wires pull-to-refresh,
 * then init reads the intent and starts the first refresh. The presenter answers through
 * refreshDataSuccess/Failed, loadMoreDataSuccess/Failed and the show*View state switches. The
 * isRefreshing and isLoadMore flags block overlapping requests; those callbacks and onResume clear
 * them. mDatas is the list shared with the adapter, so it is changed in place and each change is
 * followed by notifyDataSetChanged.
 */
package com.netease.ldzww.playroom.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.util.ViewUtils;
import com.netease.basiclib.view.CircleImageView;
import com.netease.basiclib.view.pulltorefreshview.LoadMoreFooter;
import com.netease.basiclib.view.pulltorefreshview.OnRefreshListener;
import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppContext;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.model.RecentCatchInfo;
import com.netease.ldzww.playroom.contract.OthersGoodsListContract;
import com.netease.ldzww.playroom.presenter.OthersGoodsListPresenter;
import com.netease.ldzww.playroom.view.adapter.GameWinsAdapter;
import com.netease.ldzww.usercenter.presenter.GoodsListPresenter;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;
import com.netease.ldzww.view.GridViewWithHeaderAndFooter;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(OthersGoodsListPresenter.class)
public class OthersGoodsListActivity extends ZwwBaseActivity<OthersGoodsListPresenter> implements View
        .OnClickListener, OthersGoodsListContract.GoodsListView, GameWinsAdapter.OnItemClickListener{

    private View layoutRoot;
    private GridViewWithHeaderAndFooter gridView;
    private RefreshView mRefreshView;
    private LoadMoreFooter mLoadMoreBottom;
    /**
     * Backing list passed to GameWinsAdapter in init. The callbacks clear this same instance or
     * append to it, never replace it, so the adapter always sees the current rows.
     */
    private List<GameOrderWins> mDatas;
    private GameWinsAdapter mAdapter;

    /**
     * Footer that says there is no more data. It is built lazily, attached once in init and hidden
     * until a short page arrives.
     */
    private LinearLayout layoutNoMore;

    private CircleImageView mImageHead;
    private TextView mTvNickName;
    private TextView mTvCatchCount;

    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private Button btnReload;
    private TextView tvNoItemTip;

    /**
     * Set in onStop so that the next onResume reloads the list. It starts false, so the first
     * onResume does not repeat the refresh that init has already started.
     */
    private boolean isHasStopped = false;
    /**
     * True while a refresh is in flight. A second refresh is ignored until a callback or onResume
     * clears this flag.
     */
    private boolean isRefreshing;
    /**
     * True while a next-page request is in flight. It blocks further load-more triggers in the
     * same way.
     */
    private boolean isLoadMore;

    /**
     * The user whose catches are shown, read from the "recentCatchInfo" extra. When it or its user
     * id is null, no request is ever sent.
     */
    private RecentCatchInfo mRecentCatchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_goods_list);
        setStatusbarResource(R.color.color_std_white);
        // bindViews must run first, because setListener and init both use the views it looks up.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.others_dolls);

        layoutRoot = findViewById(R.id.layout_root);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view);
        mRefreshView = (RefreshView) findViewById(R.id.refresh_view);
        mImageHead = (CircleImageView) findViewById(R.id.iv_user_head);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);
        mTvCatchCount = (TextView) findViewById(R.id.tv_catch_count);
        layoutNetworkError = (RelativeLayout) findViewById(R.id.layout_network_error);
        layoutEmptyData = (RelativeLayout) findViewById(R.id.layout_empty_data);
        btnReload = (Button) findViewById(R.id.btn_reload);
        tvNoItemTip = (TextView) layoutEmptyData.findViewById(R.id.tv_no_item_tip);

        // Refresh and auto load-more start enabled. The success callbacks turn load-more off once
        // a page comes back short.
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setAutoLoadMore(true);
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
                // Asks for the next page only when no page load is pending and a user id exists.
                // loadMoreDataSuccess or loadMoreDataFailed clears isLoadMore again.
                if (!isLoadMore) {
                    if (mRecentCatchInfo != null && mRecentCatchInfo.getUserId() != null) {
                        isLoadMore = true;
                        getPresenter().loadMoreData(getPageIndex(), mRecentCatchInfo.getUserId());
                    }
                }
            }
        });
    }

    /**
     * Reloads from the first page under the same guards as load-more. It does nothing while a
     * refresh is pending or when there is no user id.
     */
    private void doRefresh() {
        if (!isRefreshing) {
            if (mRecentCatchInfo != null && mRecentCatchInfo.getUserId() != null) {
                isRefreshing = true;
                getPresenter().refreshData(mRecentCatchInfo.getUserId());
            }
        }
    }

    @Override
    protected void init() {

        tvNoItemTip.setText(R.string.no_catch_tip);

        if (getIntent() != null) {
            mRecentCatchInfo = (RecentCatchInfo) getIntent().getSerializableExtra("recentCatchInfo");
            if (mRecentCatchInfo != null) {
                mTvNickName.setText(mRecentCatchInfo.getNickName());
                if (!TextUtils.isEmpty(mRecentCatchInfo.getUserPic())) {
                    Glide.with(getApplicationContext())
                            .load(mRecentCatchInfo.getUserPic())
                            .dontAnimate()
                            .placeholder(R.drawable.pic_userhead)
                            .into(mImageHead);
                }
            }
        }
        mLoadMoreBottom = new LoadMoreFooter(this);
        mDatas = new ArrayList<GameOrderWins>();

        mRefreshView.setBottomView(mLoadMoreBottom);
        mAdapter = new GameWinsAdapter(this, mDatas);

        mAdapter.setOnItemClickListener(this);
        // Adds the no-more footer only if the grid has no footer yet, and keeps it hidden for now.
        if (gridView.getFooterViewCount() == 0) {
            if (layoutNoMore == null) {
                initNoMoreView();
            }
            gridView.addFooterView(layoutNoMore);
            layoutNoMore.setVisibility(View.GONE);
        }
        gridView.setAdapter(mAdapter);

        // This loading dialog is dismissed explicitly in refreshDataFailed.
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
        // Clearing both flags lets a new request go out even if an earlier one has not reported
        // back.
        isLoadMore = false;
        isRefreshing = false;
        // Returning after onStop reloads the list from the first page.
        if (isHasStopped) {
            isHasStopped = false;
            showLoading("加载中...");
            doRefresh();
        }
    }

    public void showLoading(String message) {
        showLoadingDialog(this, message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String errorTxt) {
        showShortToast(errorTxt);
    }

    @Override
    public void showEmptyDataView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkErrorView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        // The reload button gets its click handler only once this error view is shown. onClick
        // then starts another refresh.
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
    public void refreshDataSuccess(List<GameOrderWins> data, String catchCount) {

        Log.e("test", "refreshDataSuccess, data.size = " + data.size());

        isRefreshing = false;
        mRefreshView.stopRefresh();
        // A refresh replaces the whole list, unlike load-more, which appends.
        mDatas.clear();
        for (GameOrderWins goods : data) {
            mDatas.add(goods);
        }

        layoutNoMore.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();

        // A page shorter than PAGE_SIZE ends paging. The footer appears only when that page still
        // holds at least 10 items. With a page size of 20, 15 items show the footer and 5 items
        // hide it, and both turn load-more off.
        if (data.size() < GoodsListPresenter.PAGE_SIZE) {
            if (data.size() >= 10) { // 数据不少于10条时，才显示“没有更多...”
                layoutNoMore.setVisibility(View.VISIBLE);
            }
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }

        // Scrolls back to the first item after the list is replaced.
        gridView.setSelection(0);

        mTvCatchCount.setText("共抓到" + catchCount + "次");
    }

    @Override
    public void refreshDataFailed() {
        isRefreshing = false;
        mRefreshView.stopRefresh();
        hideLoading();
    }

    @Override
    public void loadMoreDataSuccess(List<GameOrderWins> data, String catchCount) {

        Log.e("test", "loadMoreDataSuccess, data.size = " + data.size());

        // Clears the guard first, so the next auto load can fire once the new rows are drawn.
        isLoadMore = false;
        mRefreshView.stopLoadMore();
        for (GameOrderWins winInfo : data) {
            mDatas.add(winInfo);
        }
        mAdapter.notifyDataSetChanged();

        // Here any short page shows the footer, with no 10-item minimum as in refreshDataSuccess.
        if (data.size() < GoodsListPresenter.PAGE_SIZE) {
            layoutNoMore.setVisibility(View.VISIBLE);
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }

        mTvCatchCount.setText("共抓到" + catchCount + "次");
    }

    public void loadMoreDataFailed() {
        isLoadMore = false;
        mRefreshView.stopLoadMore();
    }

    private void initNoMoreView() {
        layoutNoMore = new LinearLayout(this);
        TextView tvNoMore = new TextView(this);
        LinearLayout.LayoutParams noMoreLayoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row height is fixed at 40dp, converted to pixels. The text size is read as a pixel
        // dimension and applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
        noMoreLayoutParams.height = ViewUtils.dip2px(this, 40);
        tvNoMore.setText(R.string.no_more);
        tvNoMore.setTextColor(ContextCompat.getColor(this, R.color.color_std_grey));
        tvNoMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
        tvNoMore.setGravity(Gravity.CENTER);
        layoutNoMore.addView(tvNoMore, noMoreLayoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                showLoading("加载中...");
                doRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions at or beyond the list size are ignored.
        if (position < mDatas.size()) {
            Intent intent = new Intent();
            intent.setClass(this, NEVideoPlayerActivity.class);
            // The player is opened in livestream mode with software decoding. It starts only when
            // the item has a non-empty video URL.
            intent.putExtra("media_type", "livestream");
            intent.putExtra("decode_type", "software");
            String url = mDatas.get(position).getVideo();
            Log.e("dev", "url:" + url);
            if (!ViewUtils.isEmpty((CharSequence) url)) {
                intent.putExtra("videoPath", url);
                startActivity(intent);
            }
        }
    }

    /**
     * 根据当前已有的数据返回页码
     */
    private int getPageIndex() {
        // An empty list gives page 1. When the count is an exact multiple of PAGE_SIZE the result
        // is count / PAGE_SIZE + 1; for example, 40 items with a page size of 20 give page 3.
        // Otherwise the result is the quotient plus 2.
        int pageIndex = 1;
        if (mDatas != null && mDatas.size() != 0) {
            if (mDatas.size() % OthersGoodsListPresenter.PAGE_SIZE == 0) {
                pageIndex = mDatas.size() / OthersGoodsListPresenter.PAGE_SIZE + 1;
            } else {
                pageIndex = mDatas.size() / OthersGoodsListPresenter.PAGE_SIZE + 2;
            }
        }

        return pageIndex;
    }
}
