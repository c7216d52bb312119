/*
 * Shows a recharge screen that lists recharge plans, the user's coin total and a coupon row, and
 * starts Alipay or WeChat payment for the selected plan. onCreate reads the arguments, and
 * onCreateView inflates one of two layouts once and caches it. init then asks the presenter for
 * the coin amount and the plan list, and registers a local broadcast receiver for WeChat pay
 * outcomes. The presenter answers through the RechargeView callbacks: refreshRechargeTypeList
 * builds one item view per plan and picks a default, and that triggers a coupon-list request whose
 * reply fills the shared CouponEntrance row. Selection is held only in the item views' selected
 * flags, and getSelectedRechargeTypeItem reads it back when paying or opening the coupon board.
 */
package com.netease.ldzww.usercenter.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.app.ZwwBaseFragment;
import com.netease.galaxy.Galaxy;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AliPayParams;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.model.WechatPayParams;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.panel.CouponDialog;
import com.netease.ldzww.playroom.view.EmptyFootView;
import com.netease.ldzww.usercenter.presenter.RechargePresenter;
import com.netease.ldzww.usercenter.view.CouponEntrance;
import com.netease.ldzww.usercenter.view.RechargeItemView;
import com.netease.ldzww.utils.DecimalFormatUtils;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.nteszww.publicservice.NPMLogService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import plugin.webview.RechargeContract;
import plugin.webview.ScrollViewUtils;
import plugin.webview.WechatPayActions;
import plugin.webview.StringUtils;

/**
 * The presenter type comes from the annotation. isSpeed switches between two layouts and changes
 * several behaviours: the close button, the slide animations, the coupon dialog mode and finishing
 * after a successful payment.
 */
@RequiresPresenter(RechargePresenter.class)
public class RechargeFragment extends ZwwBaseFragment<RechargePresenter>
        implements View.OnClickListener,
        RechargeItemView.OnRechargeItemActionListener, RechargeContract.RechargeView {

    /**
     * 充值超能自带的参数
     */
    public final static String RECHARGE_ID = "rechargeId";
    public final static String IS_FROM_COUPON = "is_from_coupon";
    /**
     * Argument key; when it is true, the recharge id and coupon arguments are not read at all.
     */
    public final static String IS_SPEED = "isSpeed";
    /**
     * Argument key; in speed mode a value of exactly "1" hides the coins tip view.
     */
    public final static String HIDE_TIP = "hideTip";

    private TextView tvMineCoinsCount;
    private LinearLayout rootLayoutRechargeItems;
    private RelativeLayout layoutAlipay;
    private RelativeLayout layoutWechatPay;
    private View rootLayoutRecharge;
    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private Button btnReload;
    private ScrollView scrollView;
    private ImageView ivClose;

    private WechatPayFinishedReceiver payFinishedReceiver;          // 微信支付结果的广播接收类

    private CouponEntrance mCouponEntrance;
    private CouponDialog mCouponBoard;
    /**
     * Set only in onCreate, so the layout and mode are fixed for the fragment's lifetime.
     */
    private boolean isSpeed = false;

    /**
     * Cached across onCreateView calls, so views are bound and init runs only once per fragment
     * instance.
     */
    private View rootView;

    /**
     * One entry per plan, in the same order as the last list from the presenter; each view's
     * selected flag is the only record of the current choice.
     */
    private List<RechargeItemView> rechargeItemViewList =
            new ArrayList<RechargeItemView>();

    private String mRechargeId;         // 调用超能SDK自带的参数,以判定给个默认的选项
    private String hideTip;
    /**
     * Coupon the screen was opened with. findTarget reads it, and the first non-empty coupon reply
     * consumes it and sets it to null.
     */
    private Coupon fromCoupon;

    /**
     * Recharge description dialog; it is replaced on each showRechargeDetailDialog call.
     */
    private Dialog mDialog;

    private IWXAPI wechatPayApi;

    /**
     * Stops duplicate success broadcasts from requesting the result twice; every WeChat button
     * click resets it.
     */
    private boolean isWechatPaySuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the defaults stay: normal mode, no preselected plan and no coupon.
        if (getArguments() != null) {
            isSpeed = getArguments().getBoolean(IS_SPEED);
            hideTip = getArguments().getString(HIDE_TIP);
            // In speed mode mRechargeId and fromCoupon stay null, so findTarget falls through to
            // the wallet search.
            if (!isSpeed) {
                mRechargeId = getArguments().getString(RECHARGE_ID);
                fromCoupon = (Coupon) getArguments().getSerializable("Coupon");
            }
        }
    }

    @TransformedDCSDK
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate, bind, set listeners and init only on the first call, so the broadcast receiver
        // is registered once and the presenter requests are not repeated when the view is
        // recreated.
        if (rootView == null) {
            if (isSpeed) {
                rootView = inflater.inflate(R.layout.recharge_speed_fragment,
                        container,
                        false);
            } else {
                rootView = inflater.inflate(R.layout.recharge_fragment,
                        container,
                        false);
            }

            bindViews(rootView);
            setListener();
            init();
        }

        // A cached view may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return Monitor.onFragmentViewCreated(rootView, this,
                "com.netease.ldzww.usercenter.fragment.RechargeFragment", null, null, null);
    }

    @Override
    protected void init() {

        // The coin request and the plan-list request are independent; the code does not depend on
        // which reply arrives first.
        getPresenter().getCoinsAmount();

        // 主站和超能都需要请求充值列表
        getPresenter().getRechargeTypeList(null);

        // 微信支付
        wechatPayApi = WXAPIFactory.createWXAPI(AppConfig.getContext(), AppConfig.wechatAppId);
        // Registration must happen before enterWechatPay sends a PayReq through this API object.
        wechatPayApi.registerApp(AppConfig.wechatAppId);

        payFinishedReceiver = new WechatPayFinishedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WechatPayActions.ACTION_PAY_SUCCESS);
        filter.addAction(WechatPayActions.ACTION_PAY_ERROR);
        filter.addAction(WechatPayActions.ACTION_PAY_CANCEL);
        // The receiver is registered with the local broadcast manager on the app context and holds
        // the fragment only weakly; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(AppConfig.getContext())
                .registerReceiver(payFinishedReceiver, filter);
    }

    @TransformedDCSDK
    @Override
    public void onClick(final View v) {
        // When Monitor.onViewClick returns true the click is dropped, but onViewClickEnd is still
        // called, so every call is paired on both paths.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.layout_alipay:
                doBiggerLog("ali button click");
                // The selected plan and its selected coupon ids are sent to the presenter. With no
                // selection, getSelectedRechargeTypeItem returns an empty item instead of null.
                getPresenter().getAliPayParams(getSelectedRechargeTypeItem(),
                        mCouponEntrance.getSelectedCouponIds(getSelectedRechargeTypeItem().getRechargeId()));
                break;
            case R.id.layout_wechat_pay:
                doBiggerLog("wechat button click");
                // Reset before each attempt so the success broadcast from this payment is handled.
                isWechatPaySuccess = false;
                if (wechatPayApi.isWXAppInstalled()) {
                    // Compares the installed app's supported API level with a fixed threshold;
                    // below it, payment is refused with an alert instead of a request.
                    boolean isPaySupported = wechatPayApi.getWXAppSupportAPI()
                            >= 570425345;
                    if (isPaySupported) {
                        getPresenter().getWechatPayParams(getSelectedRechargeTypeItem(),
                                mCouponEntrance.getSelectedCouponIds(getSelectedRechargeTypeItem().getRechargeId()));
                    } else {
                        showAlertDialog("提示!", "暂不支持微信支付!");
                    }
                } else {
                    showShortToast(R.string.not_install_wechat_pay_tip);
                }
                break;
            case R.id.coupon_entrance:
                showCouponBoard();
                // In speed mode the page slides out 100 ms after the board is shown; the board's
                // dismiss listener slides it back in.
                if (isSpeed) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootView.startAnimation(AnimationUtils.loadAnimation(AppConfig.getContext(), R.anim.slide_out_left));
                        }
                    }, 100);
                }
                break;
            case R.id.iv_input_close:
                // This view id is bound only in the speed layout, where it closes the hosting
                // activity.
                getActivity().finish();
                break;
            case R.id.btn_reload:
                // Retry from the network error view re-issues both initial requests.
                getPresenter().getCoinsAmount();
                getPresenter().getRechargeTypeList(null);
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Opens the coupon picker for the selected plan, or does nothing when that plan has no
     * coupons. The dialog is created lazily and reused, and its mode is fixed by isSpeed when it
     * is first created.
     */
    private void showCouponBoard() {
        final RechargeTypeItem rechargeTypeItem = getSelectedRechargeTypeItem();
        if (rechargeTypeItem == null) {
            return;
        }
        List<Coupon> couponList = mCouponEntrance.getCouponList(rechargeTypeItem.getRechargeId());
        if (couponList == null || couponList.size() == 0) {
            return;
        }
        if (mCouponBoard == null) {
            if (isSpeed) {
                mCouponBoard = new CouponDialog(AppConfig.getContext(), true);
            } else {
                mCouponBoard = new CouponDialog(AppConfig.getContext(), false);
            }
        }
        // Preloads the current choice so the dialog opens with it marked.
        mCouponBoard.setSelectedCoupon(mCouponEntrance.getSelectedCoupon(rechargeTypeItem.getRechargeId()));
        mCouponBoard.setCoupons(couponList);
        // In normal mode the status bar is recoloured to match the overlay, and the dismiss
        // listener restores white.
        if (!isSpeed) {
            ((ZwwBaseActivity) getActivity()).setStatusbarResource(R.color.pop_back);
        }
        Monitor.showAtLocation(mCouponBoard, rootLayoutRecharge, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The listener is set again on every show and captures rechargeTypeItem, so the choice
        // applies to the plan that was selected when the board opened.
        mCouponBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null selection means the user cleared the coupon; the row then shows the count
                // of usable coupons instead of the discount.
                Coupon selectedCoupon = mCouponBoard.getSelectedCoupon();
                if (selectedCoupon != null) {
                    mCouponEntrance.selectCoupon(rechargeTypeItem.getRechargeId(), selectedCoupon);
                    mCouponEntrance.setDetailText("立减" + DecimalFormatUtils.trimZeros(selectedCoupon.getCouponAmount()) + "元", Color.RED);
                    mCouponEntrance.setArrowVisibility(View.VISIBLE);
                } else {
                    mCouponEntrance.selectCoupon(rechargeTypeItem.getRechargeId(), (Coupon) null);
                    mCouponEntrance.setDetailText(mCouponEntrance.getUsefulCount(rechargeTypeItem.getRechargeId()) + "张可用", Color.RED);
                    mCouponEntrance.setArrowVisibility(View.VISIBLE);
                }
                if (isSpeed) {
                    rootView.startAnimation(AnimationUtils.loadAnimation(AppConfig.getContext(), R.anim.slide_in_left));
                } else {
                    ((ZwwBaseActivity) getActivity()).setStatusbarResource(R.color.color_std_white);
                }
            }
        });
    }

    @Override
    public void showLoading(int loadingRes) {
        showLoadingDialog(AppConfig.getContext(), loadingRes);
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
    public void refreshRechargeTypeList(List<RechargeTypeItem> rechargeTypeItemList) {
        // The target index is computed from the new list before the old views are cleared. Only
        // the target plan gets a coupon-list request, so only its coupons load up front. An empty
        // list leaves no plan views and no coupon row.
        int target = findTarget(rechargeTypeItemList);
        rechargeItemViewList.clear();
        rootLayoutRechargeItems.removeAllViews();
        for (int i = 0; i < rechargeTypeItemList.size(); i++) {
            RechargeItemView rechargeItemView = new RechargeItemView(AppConfig.getContext());
            if (target == i) {
                rechargeItemView.setIsSelected(true);
                getPresenter().
                        getRechargeCouponList(rechargeTypeItemList.get(i).getRechargeId());
            }
            rechargeItemView.setListener(this);
            rechargeItemView.setRechargeTypeItem(rechargeTypeItemList.get(i));
            rootLayoutRechargeItems.addView(rechargeItemView);
            rechargeItemViewList.add(rechargeItemView);
        }
        // removeAllViews above detached the shared coupon row, so it can be appended again after
        // the plans; in speed mode a foot view follows it.
        if (rechargeTypeItemList.size() > 0) {
            rootLayoutRechargeItems.addView(mCouponEntrance);
            if (isSpeed) {
                rootLayoutRechargeItems.addView(new EmptyFootView(AppConfig.getContext()));
            }
        }
    }

    /**
     * 1.先找指定的面额->如果是依据充值超能id,俩条路径必有一条不成功
     * a)充值超能依据充值id
     * b)充值超能依据券点击后面额<=的最大面额
     * 2.找到指定面额倍推荐标示
     * 3.否则，默认选择钱包
     */
    private int findTarget(List<RechargeTypeItem> rechargeTypeItemList) {
        // Default index when nothing below matches. Example: mRechargeId "r2" found at index 1
        // returns 1. A matching id is not cleared, because the return comes first, so it is
        // reselected on every refresh; only a miss clears it.
        int target = 0;
        if (!TextUtils.isEmpty(mRechargeId)) {
            for (int i = 0; i < rechargeTypeItemList.size(); i++) {
                if (mRechargeId.equals(rechargeTypeItemList.get(i).getRechargeId())) {
                    return i;
                }
            }
            // mRechargeId置为null,只使用一次mRechargeId
            mRechargeId = null;
        }
        if (fromCoupon != null) {
            int priceTag = -1;
            for (int i = 0; i < rechargeTypeItemList.size(); i++) {
                RechargeTypeItem rechargeTypeItem = rechargeTypeItemList.get(i);
                if (fromCoupon.getCouponType() == 1 //满减钱包
                        && rechargeTypeItem.getRechargeAmount() >=
                        Double.parseDouble(fromCoupon.getThreshold())) {
                    priceTag = i;
                    break;
                } else if (fromCoupon.getCouponType() == 2 //立减钱包
                        && rechargeTypeItem.getRechargeAmount() >=
                        Double.parseDouble(fromCoupon.getCouponAmount())) {
                    priceTag = i;
                    break;
                }
            }
            // Example: type 2 coupon worth "10" with plans 6 and 8: neither reaches 10, so index
            // 1, the last, is chosen. A type 1 coupon with no plan reaching its threshold keeps
            // priceTag -1, so target stays 0.
            if (priceTag == -1 && fromCoupon.getCouponType() == 2) { //金额都没大于钱包面额就取最后一个
                priceTag = rechargeTypeItemList.size() - 1;
            }
            if (priceTag != -1) {
                target = priceTag;
            }
        } else {
            // 默认设置显示wallet
            for (int i = 0; i < rechargeTypeItemList.size(); i++) {
                if (rechargeTypeItemList.get(i).getRechargeType() == 2) {
                    return i;
                }
            }
        }

        return target;
    }
    
    /**
     * 找到优惠券中最大的金额
     */
    public Coupon findMaxAmountCoupon(List<Coupon> couponList){
        // Starts from the first coupon whatever its status, and an empty list throws
        // IndexOutOfBoundsException. A later coupon replaces it only if its amount is strictly
        // larger and its status is 1. Example: amounts 5, 8, 8 with statuses 2, 1, 1 return the
        // second coupon, because the third is not larger than 8.
        Coupon maxAmountCoupon = couponList.get(0);
        double currentMaxAmount = Double.parseDouble(couponList.get(0).getCouponAmount());
        for (int i = 0; i < couponList.size(); i++){
            if ((Double.parseDouble(couponList.get(i).getCouponAmount()) - currentMaxAmount) > 0
                    && couponList.get(i).getStatus() == 1){
                currentMaxAmount = Double.parseDouble(couponList.get(i).getCouponAmount());
                maxAmountCoupon = couponList.get(i);
            }
        }
        return maxAmountCoupon;
    }

    @Override
    public void refreshRechargeCouponList(String rechargeId, List<Coupon> couponList) {
        // A null or empty reply disables the row: no click listener, hidden arrow and grey text.
        if (couponList == null || couponList.size() == 0) {
            mCouponEntrance.setCouponList(rechargeId, (List<Coupon>) null);
            mCouponEntrance.setOnClickListener(null);
            mCouponEntrance.setArrowVisibility(View.INVISIBLE);
            mCouponEntrance.setDetailText("暂无可用", Color.GRAY);
        } else {
            mCouponEntrance.setCouponList(rechargeId, couponList);
            // The entry coupon is matched by id only against the first non-empty reply and is then
            // dropped, so later plan switches do not reselect it.
            if (fromCoupon != null) {
                for (Coupon coupon : couponList) {
                    if (coupon.getCouponId().equals(fromCoupon.getCouponId())) {
                        mCouponEntrance.selectCoupon(rechargeId, coupon);
                        break;
                    }
                }
                fromCoupon = null;
            }
            if (couponList != null && couponList.size() > 0) {
                // Only the first coupon's status is checked. Status 2 keeps the row clickable but
                // shows the "暂无可用" text with no preselection.
                if (couponList.get(0).getStatus() == 2) {
                    mCouponEntrance.setOnClickListener(this);
                    mCouponEntrance.setArrowVisibility(View.VISIBLE);
                    mCouponEntrance.setDetailText("暂无可用", Color.GRAY);
                } else {
                    // An existing selection is kept, whether from the entry coupon or an earlier
                    // pick; otherwise the largest eligible coupon is preselected, so
                    // getSelectedCoupon below is set on this path.
                    if (mCouponEntrance.getSelectedCoupon(rechargeId) == null) {
                        Coupon maxAmountCoupon = findMaxAmountCoupon(couponList);
                        mCouponEntrance.selectCoupon(rechargeId, maxAmountCoupon);
                    }
                    mCouponEntrance.setOnClickListener(this);
                    mCouponEntrance.setArrowVisibility(View.VISIBLE);
                    mCouponEntrance.setDetailText("立减" + DecimalFormatUtils.trimZeros(mCouponEntrance.getSelectedCoupon(rechargeId).getCouponAmount()) +
                            "元", Color.RED);
                }
            } else {
                mCouponEntrance.setOnClickListener(null);
                mCouponEntrance.setArrowVisibility(View.INVISIBLE);
                mCouponEntrance.setDetailText("暂无可用", Color.GRAY);
            }
        }
    }

    @Override
    public void showPaySuccess(final String data) {
        // Reloads the plans and the coin total so the balance reflects the purchase. In speed
        // mode, acknowledging the alert also calls Galaxy.finish.
        getPresenter().getRechargeTypeList(null);
        getPresenter().getCoinsAmount();

        showAlertDialog("", "\t\t\t\t已购买成功，快去玩耍吧~",
                getString(R.string.i_know),
                new DialogInterface.OnClickListener() {
                    @TransformedDCSDK
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        dialog.dismiss();
                        if (isSpeed) {
                            Galaxy.finish();
                        }
                        Monitor.onDialogClickEnd(null, 0);
                    }
                });
    }

    @Override
    public void showPayFailed() {
        showAlertDialog("", getString(R.string.pay_failed),
                getString(R.string.i_know),
                new DialogInterface.OnClickListener() {
                    @TransformedDCSDK
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        dialog.dismiss();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                });
    }

    @Override
    public void enterWechatPay(WechatPayParams data) {
        // Copies the presenter-supplied order fields into a PayReq and hands it to the WeChat API.
        // The outcome comes back later as a local broadcast to WechatPayFinishedReceiver, not as a
        // return value.
        PayReq payReq = new PayReq();
        payReq.appId = data.getAppId();
        payReq.partnerId = data.getPartnerId();
        payReq.prepayId = data.getPrepayId();
        payReq.packageValue = data.getPackageValue();
        payReq.nonceStr = data.getNonceStr();
        payReq.timeStamp = data.getTimeStamp();
        payReq.sign = data.getWeixinSign();
        wechatPayApi.sendReq(payReq);
    }

    @Override
    public void enterAliPay(AliPayParams data) {
        // Alipay is started by the presenter, which needs the hosting activity.
        getPresenter().enterAliPay(data, getActivity());
    }

    @Override
    public void closeRechargeSuccess(String data) {
        // Success and failure of closing a recharge both just reload the plan list.
        getPresenter().getRechargeTypeList(null);
    }

    @Override
    public void closeRechargeFailed(String data) {
        getPresenter().getRechargeTypeList(null);
    }


    @Override
    public void showCouponPaySuccess(String data) {
        // Used for coupon-paid purchases: it refreshes the same data as showPaySuccess but shows
        // only a toast.
        getPresenter().getRechargeTypeList(null);
        getPresenter().getCoinsAmount();
        showShortToast("您已购买成功哦");
    }

    /**
     * Static, holding the fragment through a WeakReference so a pending registration does not keep
     * a destroyed fragment alive; if the fragment was collected, broadcasts are ignored.
     */
    static class WechatPayFinishedReceiver extends BroadcastReceiver {
        private WeakReference<Fragment> fragmentRef;

        public WechatPayFinishedReceiver(Fragment fragment) {
            fragmentRef = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                // The constructor accepts any Fragment, but this cast needs it to be a
                // RechargeFragment; init always passes this.
                RechargeFragment rechargeFragment = (RechargeFragment) fragmentRef.get();
                if (rechargeFragment == null) {
                    return;
                }
                rechargeFragment.doBiggerLog("wechat pay finish intent - " + intent.getAction());
                // Success is handled once per attempt thanks to the flag, then the presenter is
                // asked for the result. Error only notifies the user. Cancel asks the presenter to
                // close the recharge, whose reply reloads the plan list.
                if (WechatPayActions.ACTION_PAY_SUCCESS.equals(intent.getAction())
                        && !rechargeFragment.isWechatPaySuccess) {
                    rechargeFragment.isWechatPaySuccess = true;
                    rechargeFragment.getPresenter().getRechargeResult("1");
                    EventReporter.reportRechargeSuccess("WeChat");
                } else if (WechatPayActions.ACTION_PAY_ERROR.equals(intent.getAction())) {
                    rechargeFragment.showErrorToast("调用微信异常~");
                    rechargeFragment.doBiggerLog("wechat pay error");
                    EventReporter.reportRechargeFailure("WeChat");
                } else if (WechatPayActions.ACTION_PAY_CANCEL.equals(intent.getAction())) {
                    rechargeFragment.getPresenter().requesetCloseRecharge("1");
                    rechargeFragment.showErrorToast("您已取消支付~");
                    EventReporter.reportRechargeFailure("WeChat");
                }

            }
        }
    }


    @Override
    public void onItemClickListener(RechargeItemView rechargeItemView) {
        // Plans are compared by their item models. Tapping the already selected plan just keeps it
        // selected and leaves the coupon row unchanged.
        if (rechargeItemView.getRechargeTypeItem().equals(getSelectedRechargeTypeItem())) {
            // 已经选择了该充值方案
            rechargeItemView.setIsSelected(true);
        } else {
            // 重新选择了新的充值方案->重置优惠券栏位的状态
            mCouponEntrance.setArrowVisibility(View.INVISIBLE);
            // The row stays blank and unclickable until the new plan's coupon reply arrives, so no
            // coupon of the old plan can be picked for the new one.
            mCouponEntrance.setDetailText("", Color.GRAY);
            mCouponEntrance.setOnClickListener(null);

            // Example: three views with index 2 tapped; views 0 and 1 are cleared, view 2 is
            // selected and a coupon list is requested for its recharge id.
            for (int i = 0; i < rechargeItemViewList.size(); i++) {
                if (!rechargeItemView.equals(rechargeItemViewList.get(i))) {
                    rechargeItemViewList.get(i).setIsSelected(false);
                } else {
                    rechargeItemView.setIsSelected(true);
                    getPresenter().
                            getRechargeCouponList(rechargeItemViewList.get(i).
                                    getRechargeTypeItem().getRechargeId());
                }
            }
        }
    }

    @Override
    public void onItemDetailClickListener(String desc) {
        showRechargeDetailDialog(desc);
    }

    /**
     * 选中的充值方案
     *
     * @return 返回选中的充值方案
     */
    private RechargeTypeItem getSelectedRechargeTypeItem() {
        // Returns the first selected view's plan. With no selection, for example before the list
        // loads, it returns a new empty RechargeTypeItem, so it never returns null.
        for (RechargeItemView rechargeItemView : rechargeItemViewList) {
            if (rechargeItemView.getIsSelected()) {
                return rechargeItemView.getRechargeTypeItem();
            }
        }
        return new RechargeTypeItem();
    }

    @Override
    public void showEmptyDataView() {
        // The empty, error and normal views are mutually exclusive; each of these three methods
        // shows one and hides the other two.
        layoutEmptyData.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        rootLayoutRecharge.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        rootLayoutRecharge.setVisibility(View.GONE);
        // The reload button gets its click listener only once the error view has been shown.
        btnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        layoutEmptyData.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        rootLayoutRecharge.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshCoinsAmount(GetCoinsAmountResponse response) {
        // Appending "" makes the count a String, so setText takes the text overload rather than
        // treating the int as a resource id.
        int totalCount = response.getRet().getTotalAmount();
        tvMineCoinsCount.setText(totalCount + "");
    }

    @Override
    protected void bindViews(View rootView) {
        // Must run before setListener, which uses the fields assigned here.
        tvMineCoinsCount = (TextView) rootView.findViewById(R.id.mine_coins_count);

        rootLayoutRechargeItems =
                (LinearLayout) rootView.findViewById(R.id.root_layout_recharge_items);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        layoutAlipay = (RelativeLayout) rootView.findViewById(R.id.layout_alipay);
        layoutWechatPay = (RelativeLayout) rootView.findViewById(R.id.layout_wechat_pay);
        rootLayoutRecharge = rootView.findViewById(R.id.root_layout_recharge);
        layoutNetworkError = (RelativeLayout) rootView.findViewById(R.id.layout_network_error);
        layoutEmptyData = (RelativeLayout) rootView.findViewById(R.id.layout_empty_data);

        btnReload = (Button) rootView.findViewById(R.id.btn_reload);

        // 初始化优惠券的入口
        mCouponEntrance = new CouponEntrance(AppConfig.getContext());
        mCouponEntrance.setId(R.id.coupon_entrance);

        // fix bug
        ScrollViewUtils.fixScroll(scrollView);

        // ivClose exists only in the speed layout, and setListener uses the same isSpeed check
        // before touching it.
        if (isSpeed) {
            ivClose = (ImageView) rootView.findViewById(R.id.iv_input_close);
            if (!TextUtils.isEmpty(hideTip) && hideTip.equals("1")) {
                rootView.findViewById(R.id.mine_coins_tip).setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when the board has been created and is currently showing.
     */
    public boolean isCouponBoardShow() {
        if (mCouponBoard != null && mCouponBoard.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void setListener() {
        // The coupon row starts clickable; refreshRechargeCouponList and onItemClickListener later
        // enable or disable it according to the coupons loaded.
        layoutAlipay.setOnClickListener(this);
        layoutWechatPay.setOnClickListener(this);
        mCouponEntrance.setOnClickListener(this);

        if (isSpeed) {
            ivClose.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the coupon data and unregisters the receiver registered in init, so no later pay
        // broadcast reaches this fragment.
        super.onDestroy();
        if (mCouponEntrance != null) {
            mCouponEntrance.clearCoupons();
            mCouponEntrance = null;
        }
        if (payFinishedReceiver != null) {
            LocalBroadcastManager.getInstance(AppConfig.getContext())
                    .unregisterReceiver(payFinishedReceiver);
            payFinishedReceiver = null;
        }
    }

    /**
     * 充值说明
     *
     * @param desc 充值说明内容
     */
    private void showRechargeDetailDialog(String desc) {
        // Dismisses any previous description dialog before building a new one, so at most one is
        // shown.
        if (mDialog != null && mDialog.isShowing()) {
            Monitor.dismissDialog(mDialog);
        }
        View view = LayoutInflater.from(AppConfig.getContext()).inflate(R.layout.dialog_recharge_desc, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tipTextView);
        tvDesc.setText(desc);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_input_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @TransformedDCSDK
            @Override
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    Monitor.dismissDialog(mDialog);
                }
                Monitor.onViewClickEnd(null);
            }
        });

        mDialog = new Dialog(getActivity(), R.style.DialogTransparent);
        // Sized from the screen with integer division. Example: 1080 x 1920 gives 1080*5/7 = 771
        // wide and 1920*4/7 = 1097 high.
        mDialog.setContentView(view,
                new LinearLayout.LayoutParams(StringUtils.getScreenWidth(AppConfig.getContext()) * 5 / 7,
                        StringUtils.getScreenHeight(AppConfig.getContext()) * 4 / 7));
        // Outside touches do not close it; the close icon dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        Monitor.showDialog(mDialog);
    }

    private void doBiggerLog(String logPrint) {
        // The log service is looked up on every call; when it is unavailable, the message is
        // silently dropped.
        NPMLogService logService = (NPMLogService) PluginUtils
                .getService(NPMLogService.class.getName());
        if (logService != null) {
            // The tag is fixed, and the current user id is appended to each message.
            logService.i("RechargeActivity", logPrint + " (uid:" +
                    UserSession.getInstance().getUserId());
        }
    }
}
