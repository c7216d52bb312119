/*
 * Hosts a RechargeFragment. init copies the recharge id, the coupon flag and, when the flag is
 * set, the coupon itself from the intent into the fragment's arguments, and reuses a fragment
 * already in the container instead of adding a second one. Back presses are swallowed while the
 * fragment reports its coupon board as shown.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.usercenter.fragment.RechargeFragment;
import com.netease.ldzww.usercenter.presenter.RechargePresenter;

public class RechargeActivity extends ZwwBaseActivity<RechargePresenter> {

    public static final String RECHARGE_ID = "rechargeId";
    public static final String IS_FROM_COUPON = "is_from_coupon";

    private String mRechargeId;
    private boolean isFromCoupon = false;

    private RechargeFragment rechargeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        bindViews();
        init();
    }

    @Override
    protected void init() {
        setStatusbarResource(R.color.color_std_white);
        initToolbar(R.string.recharge);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        Coupon coupon = null;
        if (intent != null) {
            mRechargeId = intent.getStringExtra(RECHARGE_ID);
            isFromCoupon = intent.getBooleanExtra(IS_FROM_COUPON, false);
            if (isFromCoupon) {
                // The coupon is read only when the flag is set; otherwise null is stored under
                // "Coupon" in the bundle.
                coupon = (Coupon) intent.getExtras().get("Coupon");
            }
        }
        bundle.putString(RECHARGE_ID, mRechargeId);
        bundle.putBoolean(IS_FROM_COUPON, isFromCoupon);
        bundle.putSerializable("Coupon", coupon);

        // A fragment already in the container, as after the activity is recreated, is reused, so
        // the new bundle is discarded and that fragment keeps its earlier arguments.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof RechargeFragment) {
            rechargeFragment = (RechargeFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            rechargeFragment = new RechargeFragment();
            rechargeFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.content, rechargeFragment).commit();
        }
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super keeps the activity open while the coupon board is shown.
        if (rechargeFragment.isCouponBoardShow()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
}
