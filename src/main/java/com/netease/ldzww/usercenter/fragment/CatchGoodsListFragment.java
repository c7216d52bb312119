/*
 * Shows the user's won goods orders as a paged grid for one order type and refreshes it on every
 * resume. Pull-to-refresh and auto load-more call the presenter, which answers through the
 * GoodsOrderView callbacks below. Those callbacks fill the list shared with the adapter and switch
 * between the list, empty and network-error layouts. The type given to setType is read when the
 * view is built, so it must be set before onCreateView.
 */
package com.netease.ldzww.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseFragment;
import com.netease.basiclib.view.pulltorefreshview.OnRefreshListener;
import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.usercenter.activity.GoodsDetailActivity;
import com.netease.ldzww.usercenter.activity.GoodsListActivity;
import com.netease.ldzww.usercenter.adapter.GameOrderWinsAdapter;
import com.netease.ldzww.usercenter.presenter.CatchGoodsListPresenter;
import com.netease.ldzww.usercenter.view.ExchangedHeaderView;
import com.netease.ldzww.usercenter.view.NoticeView;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.view.GridViewWithHeaderAndFooter;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.GoodsOrderContract;
import plugin.webview.StringUtils;

/**
 * The presenter instance comes from the RequiresPresenter annotation; this fragment is the view it
 * reports to.
 */
@RequiresPresenter(CatchGoodsListPresenter.class)
public class CatchGoodsListFragment extends ZwwBaseFragment<CatchGoodsListPresenter> implements View.OnClickListener, GameOrderWinsAdapter.ItemClickListener,ExchangedHeaderView.OnExchangedCheckedChangeListener, GoodsOrderContract.GoodsOrderView {
    private View rootView;
    private GridViewWithHeaderAndFooter gridView;
    private LinearLayout layoutNoMore;
    private RefreshView mRefreshView;
    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private Button btnReload;

    private TextView tvNoItemTip;
    private Button btnMain;

    private GameOrderWinsAdapter mAdapter;
    private List<GameOrderWins> mDatas;

    /**
     * isLoadMore and isRefreshing stop a second request from starting while one is pending; the
     * matching success or failure callback clears them.
     */
    private boolean isLoadMore = false;
    private boolean isRefreshing;
    private boolean isHasStopped = false;
    /**
     * Picks the gift wording and hides the main-screen button in the empty view.
     */
    private boolean isGift;

    private ExchangedHeaderView mExchangedHeaderView;
    /**
     * Read by init to choose the grid header and sent with every request, so changing it later
     * does not change the header already built.
     */
    private GoodsOrderContract.OrderType mType = GoodsOrderContract.OrderType.TYPE_ALL;
    /**
     * Sent with each request and set by the exchanged header's toggle.
     */
    private boolean mIsExchangedCoins = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_catch_goods_list, container, false);
        bindViews(rootView);
        setListener();
        init();
        return Monitor.onFragmentViewCreated(rootView, this,
                "com.netease.ldzww.usercenter.fragment.CatchGoodsListFragment", null, null, null);
    }

    @Override
    protected void bindViews(View rootView) {
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_view);

        mRefreshView = (RefreshView) rootView.findViewById(R.id.refresh_view);
        layoutNetworkError = (RelativeLayout) rootView.findViewById(R.id.layout_network_error);
        layoutEmptyData = (RelativeLayout) rootView.findViewById(R.id.layout_empty_data);

        btnReload = (Button) rootView.findViewById(R.id.btn_reload);

        tvNoItemTip = (TextView) layoutEmptyData.findViewById(R.id.tv_no_item_tip);
        btnMain = (Button) layoutEmptyData.findViewById(R.id.btn_main);

        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setAutoLoadMore(true);

        // An empty ViewStub becomes the grid's first header, before any notice or exchanged header
        // that init may add.
        ViewStub stubNull = new ViewStub(getContext());
        gridView.addHeaderView(stubNull);
    }

    @Override
    protected void setListener() {
        btnMain.setOnClickListener(CatchGoodsListFragment.this);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }

            @Override
            public void onLoadMore() {
                // Auto load-more can fire repeatedly while scrolling, so only the first call
                // starts a request; getPageIndex derives the page from the rows already loaded.
                if (!isLoadMore) {
                    isLoadMore = true;
                        getPresenter().loadMoreData(mType, mIsExchangedCoins, getPageIndex());

                }
            }
        });
    }

    public void doRefresh() {
        // Besides the refresh callbacks, the empty, error and normal status views also clear this
        // flag, so a refresh that ends in any of them can run again.
        if (!isRefreshing) {
            isRefreshing = true;
                getPresenter().refreshData(mType, mIsExchangedCoins);

        }
    }

    @Override
    protected void init() {
        btnMain.setVisibility(View.VISIBLE);
        tvNoItemTip.setText(R.string.empty_goods_tip);

        mDatas = new ArrayList<>();
        mAdapter = new GameOrderWinsAdapter(getContext(), mDatas);
        mAdapter.setListener(this);

        initGridViewHeader();

        // The "no more" footer is created and added only when the grid has no footer yet, and
        // starts hidden until a short page arrives.
        if (gridView.getFooterViewCount() == 0) {
            if (layoutNoMore == null) {
                initNoMoreView();
            }

            gridView.addFooterView(layoutNoMore);
            layoutNoMore.setVisibility(View.GONE);
        }
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the detail screen shows current data.
        doRefresh();

    }

    private void initGridViewHeader() {
        // The three order types get a notice header only when the extend ini holds a non-empty
        // "myDollList" value under "notice"; the exchanged type gets a toggle header instead.
        if (mType != null) {
            switch (mType) {
                case TYPE_ALL:
                case TYPE_UNDEALT:
                case TYPE_MAILED:
                    if (!TextUtils.isEmpty(ExtendIniManager.getInstance().getValue(
                            "notice", "myDollList"))) {
                        NoticeView mNoticeView = new NoticeView(getContext());
                        mNoticeView.setNotice(ExtendIniManager.getInstance().getValue("notice", "myDollList"));
                        gridView.addHeaderView(mNoticeView);
                    }

                    break;
                case TYPE_EXCHANGED:
                    mExchangedHeaderView = new ExchangedHeaderView(getContext());
                    mExchangedHeaderView.setExchangedChangeListener(this);
                    gridView.addHeaderView(mExchangedHeaderView);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onExChangedCheckedChange(boolean isChecked) {
        // Calls the presenter directly rather than through doRefresh, so the isRefreshing guard
        // does not block a toggle during a pending refresh.
        mIsExchangedCoins = isChecked;
            getPresenter().refreshData(mType, mIsExchangedCoins);
    }

    public void setExchangedCoins(boolean isExchanged) {
        // The header exists only if mType was TYPE_EXCHANGED when init ran; otherwise the call
        // does nothing.
        if (mExchangedHeaderView != null) {
            mExchangedHeaderView.setExchangedCoins(isExchanged);
        }
    }

    private void initNoMoreView() {
        layoutNoMore = new LinearLayout(getContext());
        TextView tvNoMore = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixes the footer text at 40dp high across the full width.
        layoutParams1.height = StringUtils.dpToPx(getContext(), 40);
        tvNoMore.setText(R.string.no_more);
        tvNoMore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_std_grey));
        tvNoMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppServices.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
        tvNoMore.setGravity(Gravity.CENTER);
        layoutNoMore.addView(tvNoMore, layoutParams1);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When the monitor consumes the click it is not handled here; onViewClickEnd is called on
        // both paths.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_main:
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_reload:
                doRefresh();
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    public void refreshDataSuccess(List<GameOrderWins> data) {
        isRefreshing = false;
        mRefreshView.finishRefresh();
        // A refresh replaces the whole list, so old rows are dropped first.
        mDatas.clear();
        mDatas.addAll(data);
        layoutNoMore.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE means no more data, and load-more is turned off. The
        // footer then shows only if at least 10 rows came back, so a list of 3 rows does not get
        // the "no more" line under it.
        if (data.size() < CatchGoodsListPresenter.PAGE_SIZE) {
            if (data.size() >= 10) {
                layoutNoMore.setVisibility(View.VISIBLE);
            } else {
                layoutNoMore.setVisibility(View.GONE);
            }
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }
        // Scrolls back to the top after a refresh.
        gridView.setSelection(0);
    }

    @Override
    public void refreshDataFailed() {
        isRefreshing = false;
        mRefreshView.finishRefresh();
    }

    @Override
    public void loadMoreDataSuccess(List<GameOrderWins> data) {
        isLoadMore = false;
        mRefreshView.finishLoadMore();
        mDatas.addAll(data);
        mAdapter.notifyDataSetChanged();
        // After load-more, a short page always shows the footer whatever its size, because earlier
        // pages already fill the grid.
        if (data.size() < CatchGoodsListPresenter.PAGE_SIZE) {
            layoutNoMore.setVisibility(View.VISIBLE);
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }
    }

    public void loadMoreDataFailed() {
        // Clears the guard so the next scroll can retry the same page.
        isLoadMore = false;
        mRefreshView.finishLoadMore();
    }

    @Override
    public void showErrorToast(String msg) {
        showShortToast(msg);

    }


    @Override
    public void showEmptyDataView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);

        // Text and button depend on isGift, whatever the order type.
        if (isGift) {
            tvNoItemTip.setText(R.string.empty_gift_tip);
            btnMain.setVisibility(View.GONE);
        } else {
            tvNoItemTip.setText(R.string.empty_goods_tip);
            btnMain.setVisibility(View.VISIBLE);
        }

        // For the exchanged type the empty layout is hidden again. The list stays shown with no
        // rows, and stale rows are cleared, so the exchanged header and its toggle are still
        // shown.
        if(mType == GoodsOrderContract.OrderType.TYPE_EXCHANGED){
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.finishRefresh();

            layoutNetworkError.setVisibility(View.GONE);
            layoutEmptyData.setVisibility(View.GONE);

            mDatas.clear();
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showNetworkErrorView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);

        // The reload button gets its listener only once the error view has been shown.
        btnReload.setOnClickListener(CatchGoodsListFragment.this);
    }

    @Override
    public void showNormalStatusView() {
        isRefreshing = false;
        mRefreshView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);

        // Tells a GoodsListActivity host to show its operation layout once data is shown normally.
        if(getActivity()!=null && getActivity() instanceof GoodsListActivity){
            ((GoodsListActivity)getActivity()).setLayoutOperationVisible(true);
        }
    }



    @Override
    public void onItemClick(int index) {
        // Skips out-of-range indexes and detached states; the chosen order is passed as the
        // "baseGameInfo" extra.
        if (index < mDatas.size() && getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("baseGameInfo", mDatas.get(index));

            startActivity(intent);
        }
    }


    // 1-based number of the next page to request, derived from the loaded item count
    private int getPageIndex() {
        // With a page size of 20, no rows gives page 1, 40 rows gives 40/20+1 = 3, and 45 rows
        // gives 45/20+2 = 4.
        if (mDatas == null || mDatas.size() == 0) {
            return 1;
        } else {
            return (mDatas.size() % CatchGoodsListPresenter.PAGE_SIZE == 0) ? (mDatas.size() / CatchGoodsListPresenter.PAGE_SIZE + 1) : (mDatas.size() / CatchGoodsListPresenter.PAGE_SIZE + 2);
        }
    }

    /**
     * Must be called before the view is created, since init reads it to build the header.
     */
    public void setType(GoodsOrderContract.OrderType type){
        mType = type;
    }
}
