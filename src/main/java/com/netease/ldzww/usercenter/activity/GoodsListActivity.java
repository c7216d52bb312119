/*
 * Hosts a four-tab list of caught goods and lets the user start mailing or exchanging them. init()
 * wires four CatchGoodsListFragment instances into a ViewPager and SlideTab, and needs bindViews()
 * to have run first. The mail and exchange buttons ask the presenter for candidate lists, and the
 * answers come back through refreshMailedListSuccess and refreshExchangeListSuccess, which open a
 * popup or a dialog fragment. A finished exchange returns through onExchangeSuccess, which
 * refreshes every tab and moves to the exchanged tab.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.SlideTab;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.panel.MailGoodsDialog;
import com.netease.ldzww.usercenter.fragment.CatchGoodsListFragment;
import com.netease.ldzww.usercenter.goodslist.fragment.ExchangeBoardFragment;
import com.netease.ldzww.usercenter.presenter.GoodsListPresenter;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.view.NoScrollAnimViewPager;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.GoodsOrderContract;
import plugin.webview.MailedContract;

/**
 * The presenter class comes from this annotation, and getPresenter() in onClick returns that
 * presenter.
 */
@RequiresPresenter(GoodsListPresenter.class)
public class GoodsListActivity extends ZwwBaseActivity<GoodsListPresenter> implements View.OnClickListener, ExchangeBoardFragment.ExchangeCallback, MailedContract.MailedView {

    private LinearLayout layoutRoot;
    private ImageView mIvMineOrders;
    private SlideTab mSlideTab;
    private NoScrollAnimViewPager mViewPager;
    private FragmentPagerAdapter mPagerAdapter;

    /**
     * These four instances are only fallbacks: init may swap each one for a fragment the
     * FragmentManager kept from a saved state.
     */
    private CatchGoodsListFragment mAllFragment = new CatchGoodsListFragment();
    private CatchGoodsListFragment mNotDealtFragment = new CatchGoodsListFragment();
    private CatchGoodsListFragment mEmailedFragment = new CatchGoodsListFragment();
    private CatchGoodsListFragment mExchangedFragment = new CatchGoodsListFragment();
    private ImageButton ivBack;
    private Button btnActionMail;
    private Button btnActionExchange;
    private LinearLayout mLayoutOperation;

    /**
     * Built on the first non-empty mailed list and reused for every later one.
     */
    private MailGoodsDialog mMailGoodsBoard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        setStatusbarResource(R.color.color_std_white);
        // bindViews must come before init, because findRestoredFragment reads mViewPager.getId()
        // to build its tags.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        layoutRoot= (LinearLayout)findViewById(R.id.layout_root);
        mIvMineOrders = (ImageView) findViewById(R.id.iv_mine_orders);
        ivBack = (ImageButton) findViewById(R.id.iv_back);
        btnActionMail = (Button) findViewById(R.id.btn_action_mail);
        btnActionExchange = (Button) findViewById(R.id.btn_action_exchange);
        mLayoutOperation = (LinearLayout) findViewById(R.id.ly_btn_operation);
        mSlideTab = (SlideTab) findViewById(R.id.slide_tab);
        mViewPager = (NoScrollAnimViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        btnActionMail.setOnClickListener(this);
        btnActionExchange.setOnClickListener(this);
        mIvMineOrders.setOnClickListener(this);
    }

    @Override
    protected void init(){

        // After a recreation, FragmentPagerAdapter reuses the fragments already stored under its
        // tags and never calls getItem for them. Without this lookup the fields would point at
        // instances that are never shown, and setType or doRefresh would act on the wrong objects.
        mAllFragment = findRestoredFragment(0, mAllFragment);
        mNotDealtFragment = findRestoredFragment(1, mNotDealtFragment);
        mEmailedFragment = findRestoredFragment(2, mEmailedFragment);
        mExchangedFragment = findRestoredFragment(3, mExchangedFragment);

        // The type is set whether the instance is restored or new, so each tab keeps its order
        // type after a recreation.
        mAllFragment.setType(GoodsOrderContract.OrderType.TYPE_ALL);
        mNotDealtFragment.setType(GoodsOrderContract.OrderType.TYPE_UNDEALT);
        mEmailedFragment.setType(GoodsOrderContract.OrderType.TYPE_MAILED);
        mExchangedFragment.setType(GoodsOrderContract.OrderType.TYPE_EXCHANGED);

        mPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = mAllFragment;
                        break;
                    case 1:
                        fragment = mNotDealtFragment;
                        break;
                    case 2:
                        fragment = mEmailedFragment;
                        break;
                    case 3:
                        fragment = mExchangedFragment;
                        break;
                    // Any position outside 0 to 3 falls back to the all tab, but getCount limits
                    // the pager to those four.
                    default:
                        fragment = mAllFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // This count must match the four switch cases here and in getPageTitle.
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title="";
                switch (position){
                    case 0:title="全部";  break;
                    case 1:title="未处理";  break;
                    case 2:title="已邮寄";  break;
                    case 3:title="已兑换";  break;
                }
                return title;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mSlideTab.setupWithViewPager(mViewPager);
        // With four pages, a limit of 3 keeps every page alive from any position, so all four
        // fragments stay attached together.
        mViewPager.setOffscreenPageLimit(3);

        // The "tab" extra picks the first page. An unknown value matches no case and leaves the
        // pager on its current item, and a missing or empty extra selects page 0.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("tab"))) {
            switch (getIntent().getStringExtra("tab")) {
                case "all":
                    mViewPager.setCurrentItem(0);
                    break;
                case "unhandled":
                    mViewPager.setCurrentItem(1);
                    break;
                case "mailed":
                    mViewPager.setCurrentItem(2);
                    break;
                case "exchanged":
                    mViewPager.setCurrentItem(3);
                    break;
            }
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so all four tabs refresh each time the screen comes
        // back to the front.
        refreshAllFragment();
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
    public void refreshMailedListSuccess(List<GameOrderWins> list) {
        if (mMailGoodsBoard == null) {
            mMailGoodsBoard = new MailGoodsDialog(this);
        }
        // The list is copied before it goes to the dialog. When the copy is empty, only a toast is
        // shown and the popup stays closed.
        List<GameOrderWins> mWinList = new ArrayList<>();
        mWinList.addAll(list);
        if (mWinList.size() == 0) {
            showErrorToast("暂无可邮寄的娃娃哦");
        } else {
            mMailGoodsBoard.setGoods(mWinList);
            mMailGoodsBoard.showAtAnchor(layoutRoot);

            // The status bar is tinted to match the popup while it is open. The dismiss listener
            // restores the white bar set in onCreate.
            setStatusbarResource(R.color.pop_back);
            mMailGoodsBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setStatusbarResource(R.color.color_std_white);
                }
            });
        }
    }

    public void refreshMailedListFailed() {

    }
    @Override
    public void refreshExchangeListSuccess(List<GameOrderWins> coinList, List<GameOrderWins> cardList) {
        // The board opens unless both lists are null or empty. For example, a null coinList and a
        // cardList with one item still open it.
        if ((coinList == null || coinList.isEmpty()) && (cardList == null || cardList.isEmpty())) {
            Monitor.showToast(Toast.makeText(this, "暂无可兑换的娃娃哦", Toast.LENGTH_SHORT));
            return;
        }
        ExchangeBoardFragment fragment = new ExchangeBoardFragment();
        fragment.setData(coinList, cardList);
        // Passing this as the callback is how a completed exchange reaches onExchangeSuccess.
        fragment.setOnExchangeCallback(this);
        Monitor.showDialogFragment(fragment, getSupportFragmentManager(), "exchangeBoardFragment");
    }

    public void refreshExchangeListFailed() {

    }

    public void setLayoutOperationVisible(boolean visible) {
        // The null check makes a call before bindViews do nothing.
        if (mLayoutOperation != null) {
            if (visible) {
                mLayoutOperation.setVisibility(View.VISIBLE);
            } else {
                mLayoutOperation.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mine_orders:
                startActivity(OrderListActivity.class);
                break;
            case R.id.btn_action_mail:
                // Presenter requests; the results come back through refreshMailedListSuccess and
                // refreshExchangeListSuccess.
                getPresenter().getMailedList();
                break;
            case R.id.btn_action_exchange:
                getPresenter().getExchangedList();
                break;
        }
    }


    @Override
    public void onExchangeSuccess(int type) {
        // Skips the dialog and tab switch when the activity is already closing.
        if (isFinishing()) {
            return;
        }
        // A configured tip overrides the built-in string resource. The message is only shown for
        // type 2.
        String message = ExtendIniManager.getInstance().getValue("warmingTips", "exchangeCardDialogTips");
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.exchange_card_success);
        }
        // Type 2 (cards) waits until the alert is dismissed before it refreshes and switches tabs.
        // Type 1 (coins) does this at once, and any other type does nothing.
        if (type == 2) {
            showAlertDialog("", message, getString(R.string.i_know), null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshAllFragment();
                            showExchangedCardGoods();
                        }
                    });
        } else if (type == 1) {
            refreshAllFragment();
            showExchangedCoinGoods();
        }
    }

    private CatchGoodsListFragment findRestoredFragment(int position, CatchGoodsListFragment fallback) {
        // The tag follows FragmentPagerAdapter's naming of "android:switcher:" plus the pager id
        // plus the position, e.g. position 2 on a pager with id 100 gives
        // "android:switcher:100:2".
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
        return fragment instanceof CatchGoodsListFragment ? (CatchGoodsListFragment) fragment : fallback;
    }

    private void refreshAllFragment() {
        mAllFragment.doRefresh();
        mNotDealtFragment.doRefresh();
        mEmailedFragment.doRefresh();
        mExchangedFragment.doRefresh();
    }

    private void showExchangedCoinGoods() {
        if (mViewPager != null) {
            // Both helpers select tab 3 and then tell the exchanged fragment whether to show coin
            // results (true) or card results (false).
            mViewPager.setCurrentItem(3);
            mExchangedFragment.setExchangedCoins(true);
        }
    }

    private void showExchangedCardGoods() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(3);
            mExchangedFragment.setExchangedCoins(false);
        }
    }

}
