/*
 * Shows RechargeFragment over a half-transparent status bar, passing the recharge id and hide-tip
 * extras, and always sets IS_SPEED to true. Tapping the top cover view closes the screen. Back
 * closes it only while the fragment's coupon board is hidden.
 */
package com.netease.ldzww.playroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.usercenter.fragment.RechargeFragment;
import com.netease.ldzww.usercenter.presenter.RechargePresenter;

public class SpeedRechargeActivity extends ZwwBaseActivity<RechargePresenter> {

    /**
     * These keys serve both as intent extra names and as fragment argument keys.
     */
    public static final String HIDE_TIP = "hideTip";
    public static final String RECHARGE_ID = "rechargeId";
    public static final String IS_SPEED = "isSpeed";

    private View topCover;
    private String mRechargeId;
    private String hideTip;
    private RechargeFragment rechargeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_recharge);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void init() {
        setStatusbarResource(R.color.half_transparent);
        Intent intent = getIntent();
        // The bundle is built even when there is no intent, so IS_SPEED is always passed.
        Bundle mBundle = new Bundle();
        if (intent != null) {
            mRechargeId = intent.getStringExtra(RECHARGE_ID);
            hideTip = intent.getStringExtra(HIDE_TIP);
            mBundle.putString(RECHARGE_ID, mRechargeId);
            mBundle.putString(HIDE_TIP, hideTip);
        }
        mBundle.putBoolean(IS_SPEED, true);
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof RechargeFragment) {
            rechargeFragment = (RechargeFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            rechargeFragment = new RechargeFragment();
            rechargeFragment.setArguments(mBundle);
            // The fragment goes into the R.id.content container inside the layout set in onCreate.
            getSupportFragmentManager().beginTransaction().add(R.id.content, rechargeFragment).commit();
        }

    }

    @Override
    public void onBackPressed() {
        // While the fragment reports its coupon board as shown, back does nothing here.
        if (!rechargeFragment.isCouponBoardShow()){
            super.onBackPressed();
        }
    }



    @Override
    protected void onPause() {
        // Zero animations before super.onPause remove the exit transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void bindViews() {
        topCover = findViewById(R.id.top_cover);
    }

    @Override
    protected void setListener() {
        // Any tap on the cover view finishes the activity directly, with no result set.
        topCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
