/*
 * Shows one mother order: its number, creation time, status text, postage, delivery address and a
 * list of its packages. Tapping a package opens the package detail page by uri. init only sets up
 * an empty package list and its adapter. The order is requested from OrderDetailPresenter in
 * onResume and again from the reload button, and the data arrives through getMorderInfoSuccess,
 * which refills the same list the adapter holds. The content and network-error layouts are
 * switched through the two status-view methods.
 */
package com.netease.ldzww.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.http.model.PackageItem;
import com.netease.ldzww.usercenter.adapter.PackageOrderAdapter;
import com.netease.ldzww.usercenter.presenter.OrderDetailPresenter;
import com.netease.ldzww.utils.AddressManager;
import com.netease.ldzww.utils.TimeUtils;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.OrderDetailContract;

/**
 * 订单详情：一个母订单及其包裹，点击包裹进入包裹详情
 */
@RequiresPresenter(OrderDetailPresenter.class)
public class OrderDetailActivity extends ZwwBaseActivity<OrderDetailPresenter>
        implements OrderDetailContract.OrderDetailView, View.OnClickListener, PackageOrderAdapter.ItemClickListener {

    private View mLayoutContent;
    private View mLayoutNetworkError;
    private Button mBtnReload;
    private TextView mTvMorderNumber;
    private TextView mTvMorderTime;
    private TextView mTvMorderStatus;
    private TextView mTvPostage;
    private View mLayoutAddress;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private ListView mListView;

    /**
     * Read from the "morderId" intent extra and passed unchanged to every presenter request.
     */
    private String mMorderId;
    /**
     * This list is shared with the adapter, so it is only cleared and refilled in place, never
     * replaced.
     */
    private List<PackageItem> mPackages;
    private PackageOrderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.order_detail);
        mLayoutContent = findViewById(R.id.layout_content);
        mLayoutNetworkError = findViewById(R.id.layout_network_error);
        mBtnReload = (Button) findViewById(R.id.btn_reload);
        mTvMorderNumber = (TextView) findViewById(R.id.tv_morder_number);
        mTvMorderTime = (TextView) findViewById(R.id.tv_morder_time);
        mTvMorderStatus = (TextView) findViewById(R.id.tv_morder_status);
        mTvPostage = (TextView) findViewById(R.id.tv_postage);
        mLayoutAddress = findViewById(R.id.layout_address);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mListView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void setListener() {
        mBtnReload.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mMorderId = getIntent().getStringExtra("morderId");
        mPackages = new ArrayList<>();
        mAdapter = new PackageOrderAdapter(this, mPackages);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init reloads the order each time the screen comes back to
        // the front, e.g. after returning from a package detail page.
        getPresenter().getMorderInfo(mMorderId);
    }

    @Override
    public void onClick(View v) {
        // The reload button on the network-error layout retries the same request.
        if (v.getId() == R.id.btn_reload) {
            getPresenter().getMorderInfo(mMorderId);
        }
    }

    @Override
    public void onItemClick(PackageItem item, int position) {
        AppServices.getUiBusService().openUri("ldzww://packageDetail?orderId=" + item.getOrderId()
                + "&orderType=" + item.getOrderType(), null);
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(this, msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showNormalStatusView() {
        // Each status method shows one of the content and network-error layouts and hides the
        // other, so exactly one is visible.
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutNetworkError.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
        mLayoutContent.setVisibility(View.GONE);
        mLayoutNetworkError.setVisibility(View.VISIBLE);
    }

    @Override
    public void getMorderInfoSuccess(MotherOrderInfo morderInfo) {
        mTvMorderNumber.setText("订单编号：" + morderInfo.getShortMorderId());
        mTvMorderTime.setText("下单时间：" + TimeUtils.formatTime(morderInfo.getCreateTime()));
        mTvMorderStatus.setText(statusText(morderInfo.getStatus()));
        // Same rule as the mailing screen: postage of zero or less reads as free shipping;
        // otherwise the amount is followed by the coin unit.
        mTvPostage.setText("邮费：" + (morderInfo.getPostage() > 0 ? morderInfo.getPostage() + "娃娃币" : "包邮"));
        AddressInfo address = morderInfo.getAccountAddress();
        // Without an address the whole address block is hidden rather than left showing empty
        // fields.
        if (address != null) {
            mLayoutAddress.setVisibility(View.VISIBLE);
            mTvName.setText(address.getConsigneeName());
            mTvPhone.setText(address.getPhone());
            mTvAddress.setText(AddressManager.getInstance().getAreaName(address) + address.getDetail());
        } else {
            mLayoutAddress.setVisibility(View.GONE);
        }
        mPackages.clear();
        // The packages are added to the just-cleared list and notifyDataSetChanged redraws the
        // rows, so repeated fetches never duplicate them.
        mPackages.addAll(morderInfo.getPackageItems());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMorderInfoFailed() {
    }

    // 0-处理中，1-已驳回，2-已完成，其他-待发货（同订单列表）
    private String statusText(int status) {
        switch (status) {
            case 0:
                return "处理中";
            case 1:
                return "已驳回";
            case 2:
                return "已完成";
            default:
                return "待发货";
        }
    }
}
