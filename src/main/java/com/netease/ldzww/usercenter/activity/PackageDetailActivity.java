/*
 * Shows one package's detail screen. init reads the order id and type from the launching intent
 * and asks PackageDetailPresenter for the package. When the presenter calls back with
 * getPackageInfoSuccess, the screen fills in the number, status, remarks, courier, address and the
 * card and goods lists. The presenter also drives the loading dialog and switches between the
 * scrolling content and the network-error layout through the view methods. Reload and
 * confirm-receipt taps go back through the same presenter, and a confirmed receipt triggers a
 * fresh fetch. mPackageInfo keeps the last loaded package, which the copy actions read.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.model.CardDetail;
import com.netease.ldzww.http.model.CardItem;
import com.netease.ldzww.http.model.ExpressInfo;
import com.netease.ldzww.http.model.PackageInfo;
import com.netease.ldzww.usercenter.adapter.CardGroupAdapter;
import com.netease.ldzww.usercenter.adapter.GoodsItemAdapter;
import com.netease.ldzww.usercenter.presenter.PackageDetailPresenter;
import com.netease.ldzww.usercenter.view.NoticeView;
import com.netease.ldzww.utils.AddressManager;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import plugin.webview.PackageDetailContract;

/**
 * 包裹详情：物流、卡券、收货地址，待收货时可确认收货
 */
@RequiresPresenter(PackageDetailPresenter.class)
public class PackageDetailActivity extends ZwwBaseActivity<PackageDetailPresenter>
        implements PackageDetailContract.PackageDetailView, View.OnClickListener {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, and none of them can be used
     * before that call.
     */
    @BindView(R.id.layout_network_error)
    RelativeLayout layoutNetworkError;
    @BindView(R.id.tv_package_number)
    TextView mTvPackageNumber;
    @BindView(R.id.tv_wins_amount)
    TextView mTvWinsAmount;
    @BindView(R.id.tv_package_status)
    TextView mTvPackageStatus;
    @BindView(R.id.tv_reject_reason)
    TextView mTvRejectReason;
    @BindView(R.id.layout_reject_reason)
    LinearLayout mLayoutRejectReason;
    @BindView(R.id.tv_dispatch_remark)
    TextView mTvDispatchRemark;
    @BindView(R.id.layout_dispatch_remark)
    LinearLayout mLayoutDispatchRemark;
    @BindView(R.id.goods_list_view)
    ListView mGoodsListView;
    @BindView(R.id.tv_copy_all)
    TextView mTvCopyAll;
    @BindView(R.id.card_detail_list_view)
    ListView mCardDetailListView;
    @BindView(R.id.layout_card_detail)
    RelativeLayout mLayoutCardDetail;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.layout_address)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.btn_confirm_receive)
    Button mBtnConfirmReceive;
    @BindView(R.id.notice_view)
    NoticeView mNoticeView;
    @BindView(R.id.tv_express_company)
    TextView mTvExpressCompany;
    @BindView(R.id.tv_express_num)
    TextView mTvExpressNum;
    @BindView(R.id.layout_express)
    RelativeLayout mLayoutExpress;
    @BindView(R.id.layout_goods)
    LinearLayout mLayoutGoods;
    @BindView(R.id.layout_content)
    ScrollView mLayoutContent;
    @BindView(R.id.btn_reload)
    Button mBtnReload;

    /**
     * Both values come from the launching intent in init and are reused for every reload and
     * confirmation. A missing extra stays null and is passed on unchanged.
     */
    private String mOrderId;
    private String mOrderType;
    /**
     * The last package the presenter delivered. It is null until the first successful load and is
     * replaced on each reload.
     */
    private PackageInfo mPackageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail);
        // ButterKnife.bind fills the @BindView fields from this layout, so it must come after
        // setContentView and before every call below that touches a view.
        ButterKnife.bind(this);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        // init runs last because it starts the first request, and that request's callbacks write
        // to the views.
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.package_detail);
    }

    @Override
    protected void setListener() {
        mBtnReload.setOnClickListener(this);
        mBtnConfirmReceive.setOnClickListener(this);
        mTvCopyAll.setOnClickListener(this);
        mTvExpressNum.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderType = getIntent().getStringExtra("orderType");
        // The operations notice is read from the notice group under the key myOrderList. It is
        // null until ExtendIniManager has loaded its config, and in that case the notice view is
        // not touched.
        String notice = ExtendIniManager.getInstance().getValue("notice", "myOrderList");
        if (!TextUtils.isEmpty(notice)) {
            mNoticeView.setNotice(notice);
            mNoticeView.setVisibility(View.VISIBLE);
        }
        // The presenter answers through the view callbacks below: loading, status views, and
        // success or failure.
        getPresenter().getPackageInfo(mOrderId, mOrderType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                // Repeats the initial request with the same order id and type.
                getPresenter().getPackageInfo(mOrderId, mOrderType);
                break;
            case R.id.btn_confirm_receive:
                // On success, confirmOrderSuccess fetches the package again, which hides this
                // button once the status is no longer 1.
                getPresenter().confirmOrder(mOrderId);
                break;
            case R.id.tv_copy_all:
                // Builds one line per card item across every card group, in the form goods name,
                // card number, password. For example, two items under one goods name give two
                // lines. trim drops the final newline. With no cards the string is empty, so
                // copyString does nothing.
                StringBuilder cards = new StringBuilder();
                for (CardDetail detail : mPackageInfo.getCardDetails()) {
                    for (CardItem item : detail.getCardItems()) {
                        cards.append(detail.getGoodsName()).append(" 卡号：").append(item.getCardNo())
                                .append(" 密码：").append(item.getCardPass()).append('\n');
                    }
                }
                copyString(cards.toString().trim());
                break;
            case R.id.tv_express_num:
                // The express number row is only visible when the loaded package had express info
                // with a non-empty id, as set in getPackageInfoSuccess.
                copyString(mPackageInfo.getExpressInfo().getExpressId());
                break;
            default:
                break;
        }
    }

    private void copyString(String s) {
        // Puts the text on the system clipboard and confirms with a toast. Null or empty text is
        // skipped silently, so neither the clipboard nor a toast appears.
        if (!TextUtils.isEmpty(s)) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(s);
            showShortToast("复制成功");
        }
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
        // The content and network-error layouts are exclusive: this method and
        // showNetworkErrorView each show one and hide the other.
        mLayoutContent.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
        mLayoutContent.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPackageInfoSuccess(PackageInfo packageInfo) {
        // Stored for the copy actions in onClick.
        mPackageInfo = packageInfo;
        int status = packageInfo.getStatus();
        mTvPackageNumber.setText("包裹编号：" + packageInfo.getShortOrderId());
        mTvPackageStatus.setText(statusText(status));
        mTvWinsAmount.setText("共" + packageInfo.getAmount() + "件");

        // Statuses 3 and 6 both mean rejected, matching statusText. The reason row shows only for
        // those statuses and only when a remark exists, although its text is set in every case.
        boolean rejected = status == 3 || status == 6;
        mLayoutRejectReason.setVisibility(rejected && !TextUtils.isEmpty(packageInfo.getRemark()) ? View.VISIBLE : View.GONE);
        mTvRejectReason.setText(packageInfo.getRemark());
        // The dispatch remark row depends only on whether the remark is empty, not on the status.
        mLayoutDispatchRemark.setVisibility(TextUtils.isEmpty(packageInfo.getDispatchRemark()) ? View.GONE : View.VISIBLE);
        mTvDispatchRemark.setText(packageInfo.getDispatchRemark());

        ExpressInfo express = packageInfo.getExpressInfo();
        // The courier row needs both the express object and a non-empty id. The company text is
        // not checked, so it may show as null.
        if (express != null && !TextUtils.isEmpty(express.getExpressId())) {
            mLayoutExpress.setVisibility(View.VISIBLE);
            mTvExpressCompany.setText("快递公司：" + express.getExpressCompany());
            mTvExpressNum.setText("快递单号：" + express.getExpressId());
        } else {
            mLayoutExpress.setVisibility(View.GONE);
        }

        AddressInfo address = packageInfo.getAccountAddress();
        if (address != null) {
            mLayoutAddress.setVisibility(View.VISIBLE);
            mTvName.setText(address.getConsigneeName());
            mTvPhone.setText(address.getPhone());
            // The full address is the area name that AddressManager builds from the address,
            // followed directly by the detail line with no separator.
            mTvAddress.setText(AddressManager.getInstance().getAreaName(address) + address.getDetail());
        } else {
            mLayoutAddress.setVisibility(View.GONE);
        }

        CardGroupAdapter cardAdapter = new CardGroupAdapter(this, packageInfo.getCardDetails());
        mCardDetailListView.setAdapter(cardAdapter);
        // Called after setAdapter so that it works on the new items.
        cardAdapter.fitListViewHeight(mCardDetailListView);
        // Each section hides when its list is empty.
        mLayoutCardDetail.setVisibility(packageInfo.getCardDetails().isEmpty() ? View.GONE : View.VISIBLE);

        mGoodsListView.setAdapter(new GoodsItemAdapter(this, packageInfo.getGoodsItems()));
        cardAdapter.fitListViewHeight(mGoodsListView);
        mLayoutGoods.setVisibility(packageInfo.getGoodsItems().isEmpty() ? View.GONE : View.VISIBLE);

        // The confirm-receipt button shows only for status 1, awaiting receipt.
        mBtnConfirmReceive.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPackageInfoFailed() {
    }

    @Override
    public void confirmOrderSuccess() {
        showShortToast("确认收货成功");
        // Reloads so that the status text and the confirm button reflect the new state.
        getPresenter().getPackageInfo(mOrderId, mOrderType);
    }

    @Override
    public void confirmOrderFailed() {
        showShortToast("确认收货失败");
    }

    // 0-待发货 1-待收货 2-已收货 3-已驳回 4-处理中 5-已派发 6-已驳回（同包裹列表）
    private String statusText(int status) {
        // Codes 3 and 6 share one label. Any value not listed, including 0, returns 待发货, so an
        // unknown status reads as awaiting shipment.
        switch (status) {
            case 1:
                return "待收货";
            case 2:
                return "已收货";
            case 3:
            case 6:
                return "已驳回";
            case 4:
                return "处理中";
            case 5:
                return "已派发";
            default:
                return "待发货";
        }
    }
}
