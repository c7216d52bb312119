/*
 * Shows the user's play records as a paged pull-to-refresh list. GameRecordPresenter makes the
 * requests and reports back through the GameRecordView callbacks. A refresh calls refreshData and
 * replaces the list. Reaching the bottom calls loadMoreData with a page number derived from the
 * number of records already held, and the results are appended. The isRefreshing and isLoadMore
 * flags block a second request of the same kind while one is pending. A page shorter than
 * PAGE_SIZE is treated as the last one: load-more is switched off and a "no more" footer may be
 * added.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.pulltorefreshview.OnRefreshListener;
import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.basiclib.view.pulltorefreshview.header.DefaultRefreshHeader;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GameRecord;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.usercenter.adapter.GameRecordAdapter;
import com.netease.ldzww.usercenter.presenter.GameRecordPresenter;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.GameRecordContract;
import plugin.webview.StringUtils;

@RequiresPresenter(GameRecordPresenter.class)
public class GameRecordActivity extends ZwwBaseActivity<GameRecordPresenter>
        implements View.OnClickListener, GameRecordAdapter.OnItemClickListener, GameRecordContract.GameRecordView {

    @BindView(R.id.layout_root) LinearLayout mLayoutRoot;
    @BindView(R.id.refresh_view) RefreshView mRefreshView;
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.layout_empty_data) RelativeLayout layoutEmptyData;
    @BindView(R.id.layout_network_error) RelativeLayout layoutNetworkError;
    @BindView(R.id.btn_reload) Button btnReload;

    private TextView tvNoItemTip;
    private Button btnMain;
    private List<GameRecord> mRecordList;
    private GameRecordAdapter mAdapter;
    /**
     * Set when a refresh request starts; cleared by refreshDataSuccess, refreshDataFailed and the
     * three status-view callbacks.
     */
    private boolean isRefreshing;
    /**
     * Set when a load-more request starts; cleared only by loadMoreDataSuccess or
     * loadMoreDataFailed.
     */
    private boolean isLoadMore;
    private LinearLayout layoutNoMore;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_record);
        ButterKnife.bind(this);

        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override protected void bindViews() {
        initToolbar(R.string.captured_records);
        //开启刷新
        mRefreshView.setEnableRefresh(true);
        //开启自动加载
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setHeaderView(new DefaultRefreshHeader(this));

        tvNoItemTip = (TextView) layoutEmptyData.findViewById(R.id.tv_no_item_tip);
        btnMain = (Button) layoutEmptyData.findViewById(R.id.btn_main);
    }

    @Override protected void setListener() {
        btnMain.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh() {
                doRefresh();
            }

            @Override public void onLoadMore() {
                // Ignores repeated bottom-reached events while a page request is pending, so the
                // same page is not requested twice.
                if (!isLoadMore) {
                    isLoadMore = true;
                    getPresenter().loadMoreData(getPageIndex());
                }
            }
        });
    }

    /**
     * Shared by pull-to-refresh and the reload button; a second call while a refresh is pending
     * does nothing.
     */
    private void doRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            getPresenter().refreshData();
        }
    }

    @Override protected void init() {
        btnMain.setVisibility(View.VISIBLE);
        tvNoItemTip.setText(R.string.no_play_record_tip);

        mRecordList = new ArrayList<>();
        mAdapter = new GameRecordAdapter(GameRecordActivity.this, mRecordList);
        mAdapter.setItemClickListener(this);
        // An empty ViewStub is added as a list header before setAdapter, which gives the ListView
        // a header-wrapped adapter from the start.
        ViewStub viewStub = new ViewStub(GameRecordActivity.this);
        mListView.addHeaderView(viewStub);
        mListView.setAdapter(mAdapter);
        // The first load goes through the refresh view's own refresh path rather than a direct
        // presenter call.
        mRefreshView.autoRefresh();
    }

    @Override public void onItemClick(int position) {
        // Ignores positions beyond the loaded records.
        if (position >= mRecordList.size()) {
            return;
        }
        Intent intent = new Intent();
        GameRecord record = mRecordList.get(position);
        intent.setClass(this, GoodsDetailActivity.class);
        intent.putExtra("baseGameInfo", record);
        startActivity(intent);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_main:
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_reload:
                doRefresh();
                break;
            default:
                break;
        }
    }

    public void showLoading(String text) {
        showLoadingDialog(this, text);
    }

    @Override public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override public void showErrorToast(String errorInfo) {
        showShortToast(errorInfo);
    }

    @Override public void showEmptyDataView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override public void showNetworkErrorView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        // The reload button gets its listener only once the error view has been shown.
        btnReload.setOnClickListener(this);
    }

    @Override public void showNormalStatusView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole list with the first page. Any footer left from an earlier "no more" state
     * is removed first, so it is not kept when the new data is longer.
     */
    @Override public void refreshDataSuccess(List<GameRecord> data) {
        Log.e("test", "refreshDataSuccess, data.size = " + data.size());
        isRefreshing = false;
        mRefreshView.finishRefresh();
        mRecordList.clear();
        for (GameRecord record : data) {
            mRecordList.add(record);
        }
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(layoutNoMore);
        }
        mAdapter.notifyDataSetChanged();
        // A short first page means there is nothing more to load. A footer is added only when at
        // least 10 records were returned, so a short list shows no "no more" line.
        if (data.size() < GameRecordPresenter.PAGE_SIZE) {
            //没有更多数据，取消自动加载
            if (mListView.getFooterViewsCount() == 0) {
                if (layoutNoMore == null) {
                    initNoMoreView();
                }
                if (data.size() >= 10) {
                    //数量不少于10时才添加footerview，添加前先清掉adapter，添加后再设置回去
                    mListView.setAdapter(null);
                    mListView.addFooterView(layoutNoMore);
                    mListView.setAdapter(mAdapter);
                }
            }
            // Load-more is disabled in both branches of the footer check, so reaching the bottom
            // sends no further requests until a later refresh returns a full page.
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            //还有更多数据
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }
        // Jumps back to the top after a refresh, because the old scroll position may no longer fit
        // the replaced list.
        mListView.setSelection(0);
        hideLoading();
    }

    @Override public void refreshDataFailed() {
        isRefreshing = false;
        mRefreshView.finishRefresh();
    }

    /**
     * Appends the next page to the records already loaded; unlike refresh, nothing is cleared.
     */
    @Override public void loadMoreDataSuccess(List<GameRecord> data) {
        Log.e("test", "loadMoreDataSuccess, data.size = " + data.size());
        isLoadMore = false;
        mRefreshView.finishLoadMore();

        for (GameRecord record : data) {
            mRecordList.add(record);
        }
        mAdapter.notifyDataSetChanged();
        // A short page ends paging. Here the footer is added whatever the total count, and the
        // footer-count check stops a second copy from being added.
        if (data.size() < GameRecordPresenter.PAGE_SIZE) {
            // 设置已经全部加载完
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);

            //没有更多数据，取消自动加载
            if (mListView.getFooterViewsCount() == 0) {
                if (layoutNoMore == null) {
                    initNoMoreView();
                }
                //清掉再添加
                mListView.setAdapter(null);
                mListView.addFooterView(layoutNoMore);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    @Override public void loadMoreDataFailed() {
        isLoadMore = false;
        mRefreshView.finishLoadMore();
    }

    /**
     * Built lazily and reused: a footer 40dp high with centred grey "no more" text, sized from the
     * custom_mini_text_size dimension.
     */
    private void initNoMoreView() {
        layoutNoMore = new LinearLayout(this);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = StringUtils.dip2px(this, 40);
        textView.setText(R.string.no_more);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_std_grey));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,AppServices.getInstance().getContext().getResources().getDimension(R.dimen
                .custom_mini_text_size));
        textView.setGravity(Gravity.CENTER);
        layoutNoMore.addView(textView, params);
    }

    /**
     * Derives the next page number from the records held: an empty list gives 1, an exact multiple
     * gives size/PAGE_SIZE+1, and otherwise size/PAGE_SIZE+2. With a PAGE_SIZE of 20, 40 records
     * give page 3 and 45 records give page 4.
     */
    private int getPageIndex() {
        if (mRecordList == null || mRecordList.size() == 0) {
            return 1;
        } else {
            int pageIndex =
                    mRecordList.size() % GameRecordPresenter.PAGE_SIZE == 0 ? mRecordList.size() / GameRecordPresenter.PAGE_SIZE + 1 : mRecordList
                            .size() / GameRecordPresenter.PAGE_SIZE + 2;
            return pageIndex;
        }
    }
}
