/*
 * Shows the user's orders in a pull-to-refresh ListView, with OrderListPresenter doing the
 * fetching. The refresh gesture, the reload button and onResume ask the presenter to refresh, and
 * the load-more trigger asks for the next page. The presenter answers through the show*View,
 * refreshData* and loadMoreData* callbacks. Those callbacks fill mOrderList, the list shared with
 * the adapter, and switch between the list, empty and network-error layouts. Two flags keep at
 * most one refresh and one load-more request in flight. A "no more" footer and an optional notice
 * header are added without stacking.
 */
package com.netease.ldzww.usercenter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.FeedBackParam;
import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.usercenter.adapter.MotherOrderAdapter;
import com.netease.ldzww.usercenter.presenter.OrderListPresenter;
import com.netease.ldzww.usercenter.view.NoticeView;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.ItemClickHost;
import plugin.webview.StringUtils;

@RequiresPresenter(OrderListPresenter.class)
public class OrderListActivity extends ZwwBaseActivity<OrderListPresenter>
		implements View.OnClickListener,
		MotherOrderAdapter.ItemClickListener, ItemClickHost.OnItemClickListener {
	@BindView(R.id.list_view)
	ListView mListView;
	@BindView(R.id.refresh_view)
	RefreshView mRefreshView;

	@BindView(R.id.layout_root)
	LinearLayout mLayoutRoot;
	@BindView(R.id.layout_network_error)
	RelativeLayout layoutNetworkError;
	@BindView(R.id.layout_empty_data)
	RelativeLayout layoutEmptyData;
	@BindView(R.id.btn_reload)
	Button btnReload;

    /**
     * Set while a load-more request is outstanding so the auto-load trigger cannot send a second
     * one; cleared by loadMoreDataSuccess, loadMoreDataFailed and onResume.
     */
    private boolean isLoadMore;
    /**
     * Same guard for refresh requests; cleared by every refresh outcome, by the show*View methods
     * and by onResume.
     */
    private boolean isRefreshing;
    private MotherOrderAdapter mAdapter;
    /**
     * Filled in place and followed by notifyDataSetChanged; this same instance is handed to the
     * adapter in init.
     */
    private List<MotherOrderInfo> mOrderList;
	private TextView tvNoItemTip;
	/**
	 * Built lazily on first need and reused as the list footer across refreshes.
	 */
	private LinearLayout layoutNoMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		ButterKnife.bind(this);
		setStatusbarResource(R.color.color_std_white);
		// Must run before init, which writes to tvNoItemTip, looked up in bindViews.
		bindViews();
		setListener();
		init();
	}

	@Override
	protected void bindViews() {
		initToolbarWithRightText(R.string.mine_order, R.string.customer_service, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// When orders exist, the first order's id goes to the feedback page; with none, an
				// empty bundle is sent.
				if(null != mOrderList && mOrderList.size() > 0){
					FeedBackParam feedBackParam1 = new FeedBackParam();
					feedBackParam1.setTitle(mOrderList.get(0).getMorderId());
					feedBackParam1.setDesc("最近一条订单id");
					feedBackParam1.setShow(0);
					bundle.putSerializable("FeedBackParam", feedBackParam1);
				}
				AppServices.getUiBusService().openUri("ldzww://feedback?entrance=订单列表", bundle);
			}
		});
		mRefreshView.setEnableRefresh(true);
		mRefreshView.setEnableLoadMore(true);
		mRefreshView.setAutoLoadMore(true);
		tvNoItemTip = (TextView) layoutEmptyData.findViewById(R.id.tv_no_item_tip);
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
				// Ignores repeated load-more triggers until the current page's callback arrives.
				if (!isLoadMore) {
					isLoadMore = true;
					// The page number is derived from how many orders are already held; see
					// getPageIndex.
					getPresenter().loadMoreData(getPageIndex());
				}
			}
		});
	}

	private void doRefresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			getPresenter().refreshData();
		}
	}

	@Override
	protected void init() {
		tvNoItemTip.setText(R.string.no_order_tip);

		mOrderList = new ArrayList<MotherOrderInfo>();
		mAdapter = new MotherOrderAdapter(this, mOrderList);
		mAdapter.setListener(this);

		// placeholder header; the notice header is only added while this is the sole header
		ViewStub stub = new ViewStub(this);
		mListView.addHeaderView(stub);

		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both guards are cleared before autoRefresh so a flag left set while paused cannot block
		// the refresh.
		isRefreshing = false;
		isLoadMore = false;
		mRefreshView.autoRefresh();
	}

	@Override
	public void onItemClick(int position) {
		// Positions at or past the end of the order list are ignored.
		if (position < mOrderList.size()) {
			Bundle bundle = new Bundle();
			bundle.putString("morderId", mOrderList.get(position).getMorderId());
			AppServices.getUiBusService().openUri("ldzww://orderDetail", bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			doRefresh();
			break;
		default:
			break;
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
	public void showErrorToast(String errorMsg) {
		showShortToast(errorMsg);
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
		// The reload listener is attached only here, once the error layout is visible.
		btnReload.setOnClickListener(this);
	}

	@Override
	public void showNormalStatusView() {
		isRefreshing = false;
		mRefreshView.setVisibility(View.VISIBLE);
		layoutNetworkError.setVisibility(View.GONE);
		layoutEmptyData.setVisibility(View.GONE);

		String notice = ExtendIniManager.getInstance().getValue("notice", "myOrderList");
		if (!TextUtils.isEmpty(notice)) {
			NoticeView view = new NoticeView(this);
			view.setNotice(notice);
			view.setPadding(0, StringUtils.dpToPx(this, 4), 0, StringUtils.dpToPx(this, 4));
			// The placeholder stub from init makes the count 1, so the notice is added only if no
			// notice header exists yet.
			if(mListView.getHeaderViewsCount()==1) {
				mListView.addHeaderView(view);
			}
		}
	}

	@Override
	public void refreshDataSuccess(List<MotherOrderInfo> list) {
		isRefreshing = false;
		mRefreshView.finishRefresh();
		// A refresh replaces the whole list rather than appending.
		mOrderList.clear();
		for (MotherOrderInfo info : list) {
			mOrderList.add(info);
		}
		// Drops any "no more" footer left by an earlier state before deciding whether it is needed
		// again.
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(layoutNoMore);
		}
		mAdapter.notifyDataSetChanged();
		// A page shorter than PAGE_SIZE means there is nothing further to load.
		if (list.size() < OrderListPresenter.PAGE_SIZE) {
			if (mListView.getFooterViewsCount() == 0) {
				if (layoutNoMore == null) {
					initNoMoreView();
				}
				// Fewer than four orders get no footer, but load-more is still turned off below.
				if (list.size() >= 4) {
					// The adapter is detached while the footer is added because older ListView
					// versions reject addFooterView after setAdapter.
					mListView.setAdapter(null);
					mListView.addFooterView(layoutNoMore);
					mListView.setAdapter(mAdapter);
				}
			}
			mRefreshView.setEnableLoadMore(false);
			mRefreshView.setAutoLoadMore(false);
		} else {
			mRefreshView.setEnableLoadMore(true);
			mRefreshView.setAutoLoadMore(true);
		}
		// Scrolls back to the top after a refresh.
		mListView.setSelection(0);
		hideLoading();
	}

	@Override
	public void refreshDataFailed() {
		isRefreshing = false;
		mRefreshView.finishRefresh();
	}

	@Override
	public void loadMoreDataSuccess(List<MotherOrderInfo> list) {
		isLoadMore = false;
		mRefreshView.finishLoadMore();
		for (MotherOrderInfo info : list) {
			mOrderList.add(info);
		}
		mAdapter.notifyDataSetChanged();
		// A short page ends paging: load-more is disabled and the footer is shown if it is not
		// already there.
		if (list.size() < OrderListPresenter.PAGE_SIZE) {
			mRefreshView.setEnableLoadMore(false);
			mRefreshView.setAutoLoadMore(false);
			if (mListView.getFooterViewsCount() == 0) {
				if (layoutNoMore == null) {
					initNoMoreView();
				}
				mListView.setAdapter(null);
				mListView.addFooterView(layoutNoMore);
				mListView.setAdapter(mAdapter);

			}
		}
	}

	public void loadMoreDataFailed() {
		isLoadMore = false;
		mRefreshView.finishLoadMore();
	}

	/**
	 * Builds a 40dp-high row of centred grey text. The size is read in pixels from a dimension
	 * resource, which is why COMPLEX_UNIT_PX is used.
	 */
	private void initNoMoreView() {
		layoutNoMore = new LinearLayout(this);

		TextView text = new TextView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.height = StringUtils.dpToPx(this, 40);
		text.setText(R.string.no_more);
		text.setTextColor(ContextCompat.getColor(this,R.color.color_std_grey));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppServices.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
		text.setGravity(Gravity.CENTER);
		layoutNoMore.addView(text, layoutParams);
	}

	// next page number to request, starting at 1
	private int getPageIndex() {
		// An empty or null list starts at page 1.
		if (mOrderList != null && mOrderList.size() != 0) {
			// An exact multiple of PAGE_SIZE gives the number of full pages plus one. For example,
			// if PAGE_SIZE were 10, 20 orders give page 3.
			if (mOrderList.size() % OrderListPresenter.PAGE_SIZE == 0) {
				return mOrderList.size() / OrderListPresenter.PAGE_SIZE + 1;
			} else {
				return mOrderList.size() / OrderListPresenter.PAGE_SIZE + 2;
			}
		}
		return 1;
	}
}
