/*
 * Shows the user's coin amount, a recharge entry and a paged list of coin transfer records driven
 * by MineCoinsPresenter. The activity asks the presenter to refresh or load more. The presenter
 * answers through the TransferRecordView callbacks, which clear the pending flags, update
 * totalList and switch between the list, empty and network-error layouts. A page with fewer than
 * 20 records is treated as the last one: load-more is turned off and a no-more footer may be
 * added. Coming back to the screen after onStop reads the amount again and refreshes.
 */
package com.netease.ldzww.usercenter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.pulltorefreshview.OnRefreshListener;
import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.CoinsTransferRecord;
import com.netease.ldzww.http.response.GetCoinsTransferRecordResponse;
import com.netease.ldzww.usercenter.adapter.CoinsTransferRecordAdapter;
import com.netease.ldzww.usercenter.presenter.MineCoinsPresenter;
import com.netease.ldzww.utils.RechargeGuideManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.StringUtils;
import plugin.webview.TransferRecordContract;

@RequiresPresenter(MineCoinsPresenter.class)
public class MineCoinsActivity extends ZwwBaseActivity<MineCoinsPresenter> implements View.OnClickListener, TransferRecordContract.TransferRecordView {

    private RelativeLayout layoutGoRecharge;
    private TextView tvMineCoinsAmount;
    private TextView tvRechargeGuide;
    private ListView listView;
    private RefreshView refreshView;
    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private Button btnReload;
    private LinearLayout layoutNoMore;

    /**
     * Handed to the adapter in init and afterwards only cleared or appended to in place, never
     * reassigned.
     */
    private List<CoinsTransferRecord> totalList = new ArrayList<>();
    private CoinsTransferRecordAdapter adapter;
    /**
     * Set when a refresh or load-more request is issued and cleared by the matching callbacks, so
     * a second request of the same kind is not sent while one is pending.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * Set in onStop so onResume can tell a return to the screen from the first resume after
     * onCreate, which init already covers with its own refresh.
     */
    private boolean isHasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coins);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.mine_coins);
        layoutGoRecharge = (RelativeLayout) findViewById(R.id.layout_go_recharge);
        tvMineCoinsAmount = (TextView) findViewById(R.id.tv_mine_coins_amount);
        tvRechargeGuide = (TextView) findViewById(R.id.tv_rechargeGuide);
        listView = (ListView) findViewById(R.id.list_view);
        refreshView = (RefreshView) findViewById(R.id.refresh_view);
        layoutNetworkError = (RelativeLayout) findViewById(R.id.layout_network_error_mine_coins);
        layoutEmptyData = (RelativeLayout) findViewById(R.id.layout_empty_data_mine_coins);
        btnReload = (Button) findViewById(R.id.btn_reload);
        // Pull-to-refresh and automatic load-more start enabled; the data callbacks turn load-more
        // off once a short page arrives.
        refreshView.setEnableRefresh(true);
        refreshView.setEnableLoadMore(true);
        refreshView.setAutoLoadMore(true);
    }

    @Override
    protected void setListener() {
        layoutGoRecharge.setOnClickListener(this);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more events are dropped while a previous one is pending; isLoadMore is
                // reset only in loadMoreDataSuccess or loadMoreDataFailed.
                if (!isLoadMore) {
                    isLoadMore = true;
                    getPresenter().loadMoreData();
                }
            }
        });
    }

    @Override
    protected void init() {
        adapter = new CoinsTransferRecordAdapter(this, totalList);
        listView.setAdapter(adapter);
        // The amount label shows RechargeGuideManager's getType() value converted to text.
        tvMineCoinsAmount.setText(RechargeGuideManager.getInstance().getType() + "");
        // TextUtils.isEmpty also covers null, so a missing guide text hides the label instead of
        // showing an empty one.
        if (!TextUtils.isEmpty(RechargeGuideManager.getInstance().getGuideText())) {
            tvRechargeGuide.setVisibility(View.VISIBLE);
            tvRechargeGuide.setText(RechargeGuideManager.getInstance().getGuideText());
        }else{
            tvRechargeGuide.setVisibility(View.GONE);
        }
        // The loading dialog covers the first fetch until the hideLoading view callback dismisses
        // it.
        showLoading(R.string.loading_string);
        doRefresh();
    }

    /**
     * The refresh path shared by pull, init, resume and reload; a call made while isRefreshing is
     * true is dropped.
     */
    private void doRefresh(){
        if (!isRefreshing) {
            isRefreshing = true;
            getPresenter().refreshData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isHasStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a stop: the amount is read again because it may have changed elsewhere, for
        // example on the recharge screen.
        if(isHasStopped) {
            tvMineCoinsAmount.setText(RechargeGuideManager.getInstance().getType() + "");
            isHasStopped = false;
            doRefresh();
        }
    }

    public void showLoading(int msgId) {
        showLoadingDialog(this, msgId);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String errorToast) {
        showShortToast(errorToast);
    }

    @Override
    public void showEmptyDataView() {
        // Every status view clears isRefreshing, so a refresh that ends in a status change rather
        // than refreshDataSuccess/Failed does not block later refreshes.
        isRefreshing = false;
        // The empty state keeps the recharge entry visible but hides the list and the error
        // layout.
        layoutGoRecharge.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);

    }

    @Override
    public void showNetworkErrorView() {
        isRefreshing = false;
        // The error state also hides the recharge entry; the reload button gets its listener here,
        // the only place it is set.
        layoutGoRecharge.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        isRefreshing = false;
        layoutGoRecharge.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);
    }

    @Override
    public void refreshDataSuccess(List<CoinsTransferRecord> recordList) {
        isRefreshing = false;
        refreshView.finishRefresh();
        // A refresh replaces the whole list and removes any footer, so a no-more footer from an
        // earlier short page does not stay on a list that is now full.
        totalList.clear();
        totalList.addAll(recordList);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(layoutNoMore);
        }
        adapter.notifyDataSetChanged();
        // Example: 20 records keep load-more on; 15 add the footer and turn load-more off; 5 turn
        // load-more off without a footer, so a short list does not end in a no-more line.
        if (recordList.size() < 20) {
            if (listView.getFooterViewsCount() == 0) {
                if (layoutNoMore == null) {
                    initNoMoreView();
                }
                if(recordList.size() >= 10) {
                    // The adapter is detached first because on older platform versions ListView
                    // only accepts footers added before an adapter is set; it is reattached right
                    // after.
                    listView.setAdapter(null);
                    listView.addFooterView(layoutNoMore);
                    listView.setAdapter(adapter);
                }
            }
            refreshView.setEnableLoadMore(false);
            refreshView.setAutoLoadMore(false);
        } else {
            refreshView.setEnableLoadMore(true);
            refreshView.setAutoLoadMore(true);
        }
        // Scrolls back to the top so the refreshed first page is what the user sees.
        listView.setSelection(0);
    }

    @Override
    public void refreshDataFailed() {
        isRefreshing = false;
        refreshView.finishRefresh();
    }

    @Override
    public void loadMoreDataSuccess(GetCoinsTransferRecordResponse response) {
        isLoadMore = false;
        refreshView.finishLoadMore();
        // Appends the next page of records after those already loaded.
        totalList.addAll(response.getRet());
        adapter.notifyDataSetChanged();
        // Unlike refresh, any short page here adds the footer, with no minimum of 10: for example
        // 7 more records after 20 give 27 rows plus the footer.
        if (response.getRet().size() < 20) {
            if (listView.getFooterViewsCount() == 0) {
                if (layoutNoMore == null) {
                    initNoMoreView();
                }
                listView.setAdapter(null);
                listView.addFooterView(layoutNoMore);
                listView.setAdapter(adapter);
            }
            refreshView.setEnableLoadMore(false);
            refreshView.setAutoLoadMore(false);
        } else {
            refreshView.setEnableLoadMore(true);
            refreshView.setAutoLoadMore(true);
        }
    }

    @Override
    public void loadMoreDataFailed() {
        isLoadMore = false;
        refreshView.finishLoadMore();
    }

    /**
     * Built lazily once and reused across refreshes: a 40dp-high, centered grey label whose text
     * size comes from a dimension read in pixels.
     */
    private void initNoMoreView() {
        layoutNoMore = new LinearLayout(this);
        TextView view = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = StringUtils.dpToPx(this, 40);
        view.setText(R.string.no_more);
        view.setTextColor(ContextCompat.getColor(this, R.color.color_std_grey));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppServices.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
        view.setGravity(Gravity.CENTER);
        layoutNoMore.addView(view, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_go_recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.btn_reload:
                // Reload shows the dialog again because the error view replaced the list, so the
                // pull-to-refresh indicator is not visible.
                showLoading(R.string.loading_string);
                doRefresh();
                break;
        }
    }
}
