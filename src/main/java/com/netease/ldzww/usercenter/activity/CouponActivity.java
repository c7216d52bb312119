/*
 * Shows the signed-in user's coupons as a vertical list, with separate empty-data and
 * network-error panels. After onCreate wires up the views, each onResume calls doRefresh, which
 * asks the presenter for the coupon list unless a request is already pending. The presenter
 * answers through the CouponView callbacks below, which swap the visible panel and, on success,
 * rebuild the rows. The isRefreshing flag is shared by doRefresh and those callbacks and keeps
 * requests from overlapping. The reload button retries the request, and the redeem-code text opens
 * RedeemCodeActivity.
 */
package com.netease.ldzww.usercenter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.usercenter.presenter.CouponPresenter;
import com.netease.ldzww.usercenter.view.CouponItemView;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.CouponContract;
import plugin.webview.StringUtils;

@RequiresPresenter(CouponPresenter.class)
public class CouponActivity extends ZwwBaseActivity<CouponPresenter> implements View.OnClickListener,
        CouponContract.CouponView {

    private Button btnReload;
    private LinearLayout layoutCoupon;
    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private TextView tvNoItemTip;
    private LinearLayout layoutNoMore;
    /**
     * Holds the row views from the last successful refresh, in the same order as they appear in
     * layoutCoupon; it is cleared and refilled on each success.
     */
    private List<CouponItemView> mCouponList = new ArrayList();
    /**
     * Set to true by doRefresh and cleared by the empty, network-error, success and failure
     * callbacks; while it is true, further refresh requests are dropped. showNormalStatusView
     * leaves it unchanged.
     */
    private boolean isRefreshing;
    private TextView mTvRedeemCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before setListener and init, since both dereference the fields it
        // fills.
        setContentView(R.layout.activity_coupon);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    // Footer shown below long coupon lists
    private void initNoMoreView() {
        // Built lazily on the first refresh with more than three coupons, then reused;
        // removeAllViews in refreshCouponListSuccess detaches it, so the same instance can be
        // added again.
        layoutNoMore = new LinearLayout(this);
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Overrides the WRAP_CONTENT height with a fixed 40 dp, converted to pixels for the
        // current screen density.
        layoutParams.height = StringUtils.dpToPx(this, 40);
        tv.setText(R.string.no_more);
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_std_grey));
        // getDimension already returns pixels, so the unit is set to PX to keep the size from
        // being scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppServices.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
        tv.setGravity(Gravity.CENTER);
        layoutNoMore.addView(tv, layoutParams);
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.my_coupon);
        layoutCoupon = (LinearLayout) findViewById(R.id.layout_coupon);
        layoutNetworkError = (RelativeLayout) findViewById(R.id.layout_coupon_network_error);
        layoutEmptyData = (RelativeLayout) findViewById(R.id.layout_coupon_empty_data);
        // The tip text is looked up inside the empty-data panel, so it is the one shown when there
        // are no coupons.
        tvNoItemTip = (TextView) layoutEmptyData.findViewById(R.id.tv_no_item_tip);
        btnReload = (Button) findViewById(R.id.btn_reload);

        mTvRedeemCode = (TextView) findViewById(R.id.tv_redeem_code);
    }

    @Override
    protected void setListener() {
        btnReload.setOnClickListener(this);
        mTvRedeemCode.setOnClickListener(this);
    }

    @Override
    protected void init() {
        tvNoItemTip.setText(R.string.no_coupon_tip);
        isRefreshing = false;
    }

    private void doRefresh() {
        // Drops the call while a request is outstanding, so repeated resumes or reload taps cannot
        // start parallel requests.
        if (!isRefreshing) {
            isRefreshing = true;
            getPresenter().getCouponList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                doRefresh();
                break;
            case R.id.tv_redeem_code:
                startActivity(RedeemCodeActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display after onCreate and each time the screen returns, for example
        // after coming back from RedeemCodeActivity, so the list is refetched every time.
        doRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showLoading(int pId) {
        showLoadingDialog(this, pId);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String message) {
        showShortToast(message);
    }

    @Override
    public void showEmptyDataView() {
        isRefreshing = false;
        layoutEmptyData.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutCoupon.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
        isRefreshing = false;
        layoutEmptyData.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutCoupon.setVisibility(View.GONE);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        layoutEmptyData.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshCouponListSuccess(List<Coupon> coupons) {
        // Rebuilds the list from scratch rather than diffing it. For example, 5 coupons yield 5
        // rows plus the footer, while 3 coupons yield 3 rows and no footer.
        mCouponList.clear();
        isRefreshing = false;
        layoutCoupon.removeAllViews();
        for (int i = 0; i < coupons.size(); i++) {
            CouponItemView item = new CouponItemView(this);
            item.setCouponData(coupons.get(i));
            layoutCoupon.addView(item);
            mCouponList.add(item);
        }

        // The footer is added only when there are more than three coupons.
        if (coupons.size() > 3) {
            if (layoutNoMore == null) {
                initNoMoreView();
            }
            layoutCoupon.addView(layoutNoMore);
        }
    }

    @Override
    public void refreshCouponListFailed() {
        // A failure only clears the flag; the current panels and rows stay as they were.
        isRefreshing = false;
    }
}
