/*
 * Drives the user-centre screen: it shows the signed-in user's avatar, nickname, coin balance and
 * coupon count, and routes taps on each entry to another screen or URI. onCreate binds views, then
 * attaches listeners, then calls init, which asks the presenter for account info and fills the
 * header from the cached session user. The presenter reports back through the refresh callbacks,
 * which update the views and write the changed user back to the session object and AppPreferences.
 * The isInvisible flag links onPause and onResume so that coins and coupons are re-fetched only
 * after a return from the background. A win-record receiver is registered on every resume and
 * unregistered on every pause, and the unread-message listener is added in onCreate and removed in
 * onDestroy.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.basiclib.view.CircleImageView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.AccountInfo;
import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponCountResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.receiver.WinRecordReceiver;
import com.netease.ldzww.usercenter.presenter.MineActivityPresenter;
import com.netease.ldzww.usercenter.view.ZoomScrollView;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.view.CustomSettingItem;
import com.netease.ldzww.view.SquareSettingItem;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import plugin.webview.AccountContract;
import plugin.webview.AppPreferences;
import plugin.webview.StatusBarUtils;

@RequiresPresenter(MineActivityPresenter.class)
public class MineActivity extends ZwwBaseActivity<MineActivityPresenter> implements View.OnClickListener, AccountContract.AccountView {

    private RelativeLayout mLayoutRoot;
    private ImageButton ivBack;

    private RelativeLayout mLayoutHead;
    private TextView mTvTitle;
    private View mDividerView;
    private ZoomScrollView mZoomScrollView;
    private CircleImageView mIvUserHead;
    private TextView tvNickName;
    private TextView tvRechargeGuide;

    private RelativeLayout layoutRecharge;
    private SquareSettingItem itemMineCoins;
    private CustomSettingItem itemMineCoupons;
    private CustomSettingItem mItemInputCouponCode;

    private SquareSettingItem itemHasCaptured;
    private SquareSettingItem itemMineOrder;
    private SquareSettingItem itemCapturedRecord;

    private CustomSettingItem itemInvite;
    private CustomSettingItem itemInviteEnterCode;
    private CustomSettingItem itemContactCustomer;
    private CustomSettingItem itemSetting;
    private CustomSettingItem itemQa;
    private TextView tvCoinsAccount;
    private WinRecordReceiver mWinRecordRecevicer;

    /**
     * Set in onPause and cleared in onResume. Because it starts false, the first resume after
     * creation does not re-fetch coins or coupons.
     */
    private boolean isInvisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view lookup below needs this layout, so it must be set before bindViews.
        setContentView(R.layout.activity_mine);

        StatusBarUtils.setStatusBarAlpha(getWindow(), 0f);

        // bindViews must run first: setListener and init dereference the fields it fills, and
        // would throw a NullPointerException on unbound views.
        bindViews();
        setListener();
        init();

        // Paired with the removal in onDestroy, so the listener stays registered for the whole
        // life of the activity.
        addUnreadCountChangeListener(true);
    }

    @Override
    protected void bindViews() {
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        ivBack = (ImageButton) findViewById(R.id.iv_back_mine);
        mLayoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mDividerView = findViewById(R.id.view_divider);
        mZoomScrollView = (ZoomScrollView) findViewById(R.id.view_zoom_scroll);

        mIvUserHead = (CircleImageView) findViewById(R.id.iv_user_head);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        tvRechargeGuide = (TextView) findViewById(R.id.tv_rechargeGuide);
        layoutRecharge = (RelativeLayout) findViewById(R.id.layout_recharge);
        itemMineCoins = (SquareSettingItem) findViewById(R.id.item_mine_coins);
        itemMineCoupons = (CustomSettingItem) findViewById(R.id.item_mine_coupons);
        mItemInputCouponCode = (CustomSettingItem) findViewById(R.id.item_input_coupon_code);

        itemHasCaptured = (SquareSettingItem) findViewById(R.id.item_mine_has_captured);
        itemMineOrder = (SquareSettingItem) findViewById(R.id.item_mine_orders);
        itemCapturedRecord = (SquareSettingItem) findViewById(R.id.item_captured_record);

        itemInvite = (CustomSettingItem) findViewById(R.id.item_invite);
        itemInviteEnterCode = (CustomSettingItem) findViewById(R.id.item_invite_enter_code);
        itemContactCustomer = (CustomSettingItem) findViewById(R.id.item_contact_customer);
        itemSetting = (CustomSettingItem) findViewById(R.id.item_setting);
        itemQa = (CustomSettingItem) findViewById(R.id.item_qa);
        tvCoinsAccount = (TextView) findViewById(R.id.tv_coins_account);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        mIvUserHead.setOnClickListener(this);
        tvNickName.setOnClickListener(this);

        layoutRecharge.setOnClickListener(this);
        itemMineCoins.setOnClickListener(this);
        itemMineCoupons.setOnClickListener(this);
        mItemInputCouponCode.setOnClickListener(this);

        itemHasCaptured.setOnClickListener(this);
        itemMineOrder.setOnClickListener(this);
        itemCapturedRecord.setOnClickListener(this);
        itemInvite.setOnClickListener(this);
        itemInviteEnterCode.setOnClickListener(this);
        itemContactCustomer.setOnClickListener(this);
        itemSetting.setOnClickListener(this);
        itemQa.setOnClickListener(this);

        mZoomScrollView.setScrollChangeListener(new ZoomScrollView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(int xposition, int yposition, int oldXPosition, int oldYPosition) {
                int[] location = new int[2];
                mIvUserHead.getLocationOnScreen(location);
                if (location[1] > 0) {
                    mLayoutHead.setBackgroundResource(R.color.transparent);
                    mTvTitle.setVisibility(View.GONE);
                    mDividerView.setVisibility(View.GONE);
                } else {
                    mLayoutHead.setBackgroundResource(R.color.custom_white);
                    mTvTitle.setVisibility(View.VISIBLE);
                    mDividerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void init() {
        // Only the request is started here. Its result arrives later in refreshAccountInfo, so
        // initUserInfo first fills the header from cached session data.
        getPresenter().queryAccountInfo();
        initUserInfo();

        //有未读客服消息时显示提示
        if (Unicorn.getUnreadCount() > 0 && itemContactCustomer != null) {
            // setNotice(0) shows the unread marker. The listener below clears it with -1 when the
            // count drops to zero.
            itemContactCustomer.setNotice(0);
        }

        // An invite switch value of exactly "0" hides both invite entries. A missing value (null)
        // or any other value shows them.
        if ("0".equals(ExtendIniManager.getInstance().getValue("switch", "invite"))) {
            itemInvite.setVisibility(View.GONE);
            itemInviteEnterCode.setVisibility(View.GONE);
        } else {
            itemInvite.setVisibility(View.VISIBLE);
            itemInviteEnterCode.setVisibility(View.VISIBLE);
            String msg = ExtendIniManager.getInstance().getValue("warmingTips","awardTips");
            // The award tip replaces the invite entry's right-hand text only when it is non-null
            // and non-empty; otherwise the layout's text stays.
            if (msg != null && !msg.equals("")) {
                itemInvite.setRightText(msg);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as left, so the next onResume knows to refresh balances that may have
        // changed elsewhere.
        isInvisible = true;
        if (mWinRecordRecevicer != null) {
            // Balances the registerReceiver call in onResume. Registration and unregistration
            // happen in pairs for each visible period.
            unregisterReceiver(mWinRecordRecevicer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInvisible) {
            // Runs only on a resume that follows a pause, for example after returning from the
            // recharge or coupon screens.
            getPresenter().getCoinsAmount();
            getPresenter().getCouponCount();
            isInvisible = false;
        }

        if (mWinRecordRecevicer == null) {
            // The receiver is created once and reused across resumes. It is bound to the root
            // layout, where it presents its messages.
            mWinRecordRecevicer = new WinRecordReceiver(this, mLayoutRoot);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_on_winrecord_received");
        registerReceiver(mWinRecordRecevicer, intentFilter);
        // Called after registering, so any queued message is shown at once instead of waiting for
        // the next broadcast.
        mWinRecordRecevicer.showNextMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false detaches the same listener instance that onCreate attached.
        addUnreadCountChangeListener(false);
        if (mWinRecordRecevicer != null) {
            // Releases whatever the receiver holds. The pause before destroy has already
            // unregistered it.
            mWinRecordRecevicer.release();
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        ZwwUser user = UserSession.getInstance().getUser();
        String nickName = user.getNickname();
        // Falls back to the main account name when the nickname is null or empty.
        tvNickName.setText(TextUtils.isEmpty(nickName) ? user.getUrsMainName() : nickName);

        String photoUrl = user.getPhotoUrl();
        if (!TextUtils.isEmpty(photoUrl)) {
            // Glide is given the application context, not the activity. The placeholder shows
            // until the remote image loads.
            Glide.with(AppServices.getInstance().getContext())
                    .load(photoUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.pic_userhead)
                    .into(mIvUserHead);
        } else {
            // With no photo URL, the default head image is set directly instead of going through
            // Glide.
            mIvUserHead.setImageResource(R.drawable.pic_userhead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.iv_back_mine:
                // Closes this screen and returns to whatever activity launched it.
                finish();
                break;

            //设置
            case R.id.item_setting:
                startActivity(SettingActivity.class);
                break;

            case R.id.iv_user_head:
            case R.id.tv_nick_name:
                //用户资料页
                startActivity(MineDetailActivity.class);
                break;

            case R.id.layout_recharge:
                startActivity(RechargeActivity.class);
                break;

            case R.id.item_mine_coins:
                startActivity(MineCoinsActivity.class);
                break;

            case R.id.item_mine_coupons:
                //优惠券
                startActivity(CouponActivity.class);
                break;

            case R.id.item_input_coupon_code:
                //输入兑换码
                startActivity(RedeemCodeActivity.class);
                break;

            case R.id.item_mine_has_captured:
                startActivity(GoodsListActivity.class);
                break;

            case R.id.item_mine_orders:
                startActivity(OrderListActivity.class);
                break;
            case R.id.item_captured_record:
                startActivity(GameRecordActivity.class);
                break;

            case R.id.item_invite:
                startActivity(new Intent(MineActivity.this, InviteActivity.class));
                break;

            case R.id.item_invite_enter_code:
                startActivity(EnterInviteCodeActivity.class);
                break;

            case R.id.item_contact_customer:
                // Customer contact goes through the UI bus with a feedback URI instead of a direct
                // activity start, and passes no extras.
                AppServices.getUiBusService().openUri("ldzww://feedback?entrance=default", null);
                break;

            case R.id.item_qa:
                String url = "https://8.mall.163.com/nfop/qa201801082/index.htm?from=appsytt";
                // The web view reads these extras: the load URL plus empty title and content
                // fields, with sharing turned off.
                Bundle bundle = new Bundle();
                bundle.putString("WebViewLoadUrl", url);
                bundle.putString("news_contents", "");
                bundle.putString("news_title", "");
                bundle.putString("news_share_title", "");
                bundle.putBoolean("news_share", false);
                // The same URL is passed both as the URI to open and inside the bundle under
                // WebViewLoadUrl.
                AppServices.getUiBusService().openUri(url, bundle);
                break;
        }
    }

    @Override
    public void refreshCoinsAmount(GetCoinsAmountResponse response) {

        final int totalAmount = response.getRet().getTotalAmount();

        // The balance is shown after a fixed label. For example, a total of 120 is displayed as
        // "余额:120".
        tvCoinsAccount.setText("余额:" + totalAmount);

        // The recharge guide shows only when a recharge group exists and its guide text is
        // non-empty. Otherwise it is hidden, so a stale guide from an earlier refresh disappears.
        if (response.getRet().getRechargeGroup() != null
                && !TextUtils.isEmpty(response.getRet().getRechargeGroup().getGuideText())) {
            tvRechargeGuide.setVisibility(View.VISIBLE);
            tvRechargeGuide.setText(response.getRet().getRechargeGroup().getGuideText());
        } else {
            tvRechargeGuide.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAccountInfo(GetAccountInfoResponse response) {
        AccountInfo returnData = response.getRet();
        ZwwUser user = UserSession.getInstance().getUser();
        // The nickname is updated only when it differs from the cached one. An empty nickname is
        // displayed as "没有昵称", but the empty value is what gets stored on the user.
        if (!returnData.getNickname().equals(user.getNickname())) {
            tvNickName.setText(TextUtils.isEmpty(returnData.getNickname()) ? "没有昵称" : returnData.getNickname());
            user.setNickname(returnData.getNickname());
        }
        // A null photo URL from the server leaves the current avatar and cached URL unchanged.
        // Only a different, non-null URL triggers a reload.
        if (returnData.getPhotoUrl() != null && !returnData.getPhotoUrl().equals(user.getPhotoUrl())) {
            Glide.with(AppServices.getInstance().getContext())
                    .load(returnData.getPhotoUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.pic_userhead)
                    .into(mIvUserHead);
            user.setPhotoUrl(returnData.getPhotoUrl());
        }
        // Persists the session user even when neither field changed, so the stored copy matches
        // the session.
        AppPreferences.getInstance().setUser(user);
    }

    @Override
    public void refreshCouponCount(GetCouponCountResponse response) {
        int couponCount = response.getRet().getCouponCount();
        // The count is shown as plain text. For example, 3 coupons gives the sub-text "3". It is
        // also cached on the session user and persisted.
        itemMineCoupons.setSubText("" + couponCount);
        ZwwUser user = UserSession.getInstance().getUser();
        user.setCouponCount(response.getRet().getCouponCount());
        AppPreferences.getInstance().setUser(user);
    }

    @Override
    public void showErrorToast(String msg) {
        // The presenter reports request errors here as a short toast.
        showShortToast(msg);
    }


    /**
     * Ignores the count argument and reads Unicorn.getUnreadCount again. It shows the notice (0)
     * when that count is above zero and hides it (-1) otherwise.
     */
    private UnreadCountChangeListener mMessagelistener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (itemContactCustomer != null) {
                if (Unicorn.getUnreadCount() > 0) {
                    itemContactCustomer.setNotice(0);
                } else {
                    itemContactCustomer.setNotice(-1);
                }
            }
        }
    };

    private void addUnreadCountChangeListener(boolean add) {
        // true adds the listener and false removes it. Both calls use the same mMessagelistener
        // instance.
        Unicorn.addUnreadCountChangeListener(mMessagelistener, add);
    }
}
