/*
 * A quick recharge screen that shows a single recharge option and lets the user pay for it with
 * Alipay or WeChat. On creation it reads the entry scene from the intent and asks the presenter
 * for the option list, then fills the views from the first item only. Tapping a pay row asks the
 * presenter for payment parameters, and the presenter hands them back through enterAliPay or
 * enterWechatPay. The WeChat result arrives later as a local broadcast, caught by a nested
 * receiver that is registered in init and unregistered in onDestroy.
 */
package com.netease.ldzww.usercenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AliPayParams;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.model.WechatPayParams;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.presenter.QuickRechargePresenter;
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
import java.util.List;

import plugin.webview.QuickRechargeContract;
import plugin.webview.StringUtils;
import plugin.webview.WechatPayConstants;

@RequiresPresenter(QuickRechargePresenter.class)
public class QuickRechargeActivity extends ZwwBaseActivity<QuickRechargePresenter> implements View.OnClickListener,
        QuickRechargeContract.View2 {

    /***** 主要内容视图 *****/
    private RelativeLayout rlClose;                     // 关闭按钮
    private TextView tvRechargeAmount;                  // 充值面额
    private ImageView ivGiftStage;                      // 梯度赠送说明入口
    private TextView tvGiftDesc;                        // 赠送说明
    private View blankView;                             // 占位空白
    private TextView tvRechargeTag;                     // 充值标签
    private RelativeLayout rlAliPlay;                   // 支付宝按钮
    private RelativeLayout rlWeChatPay;                 // 微信支付按钮
    private RelativeLayout rlQuickRecharge;             // 交易框

    /**
     * Set from element 0 in refreshRechargeTypeList and null until then; the pay clicks pass it on
     * as it is, so a tap before the list arrives sends null to the presenter.
     */
    private RechargeTypeItem currentRechargeTypeItem;   // 当前支付信息

    /** entryScene: 各个渠道的入口标识 **/
    private String entryScene;


    /**
     * Cleared on each WeChat button tap and set true by the receiver on the first success
     * broadcast. A repeated success broadcast for the same attempt therefore queries the recharge
     * result only once.
     */
    private boolean isWechatPaySuccess;                 // 微信是否已经充值成功
    private IWXAPI weChatPayApi;                        // 调起微信支付
    private WechatPayFinishedReceiver wechatPayFinishedReceiver;    // 微信支付结果回调

    /**
     * Kept so that a gift-stage dialog still showing is dismissed before a new one replaces it,
     * and so that the dialog's own close icon can reach it.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_recharge);
        bindViews();
        setListener();
        // Views are bound and listeners set before init starts the list request, because the
        // results are written into those views.
        init();
    }

    @Override
    protected void bindViews() {
        blankView = findViewById(R.id.blankView);
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        tvRechargeAmount = (TextView) findViewById(R.id.tvValue);
        tvGiftDesc = (TextView) findViewById(R.id.tvGiftDesc);
        ivGiftStage = (ImageView) findViewById(R.id.ivGiftStage);
        rlAliPlay = (RelativeLayout) findViewById(R.id.layout_alipay);
        rlWeChatPay = (RelativeLayout) findViewById(R.id.layout_wechat_pay);
        rlQuickRecharge = (RelativeLayout) findViewById(R.id.rl_quick_recharge);
        tvRechargeTag = (TextView) findViewById(R.id.tvRechargeTag);
    }

    @Override
    protected void setListener() {
        rlClose.setOnClickListener(this);
        blankView.setOnClickListener(this);
        ivGiftStage.setOnClickListener(this);
        rlAliPlay.setOnClickListener(this);
        rlWeChatPay.setOnClickListener(this);
    }

    @Override
    protected void init() {
        setStatusbarResource(R.color.half_transparent);

        Intent intent = getIntent();
        // A null intent leaves entryScene null, and null is passed to the presenter unchanged.
        if (intent != null) {
            entryScene = intent.getStringExtra("entryScene");
        }

        getPresenter().getRechargeTypeList(entryScene);

        weChatPayApi = WXAPIFactory.createWXAPI(AppConfig.getContext(), AppConfig.wechatAppId);

        // The receiver holds this activity only weakly. Because it is registered on the
        // application-wide LocalBroadcastManager rather than on the activity, onDestroy must
        // unregister it.
        wechatPayFinishedReceiver = new WechatPayFinishedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WechatPayConstants.ACTION_PAY_SUCCESS);
        filter.addAction(WechatPayConstants.ACTION_PAY_ERROR);
        filter.addAction(WechatPayConstants.ACTION_PAY_CANCEL);
        LocalBroadcastManager.getInstance(AppConfig.getContext()).registerReceiver(wechatPayFinishedReceiver, filter);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        // Even when the monitor consumes the click, the end call is still made before returning,
        // so every begin call is matched by an end call.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (view.getId()){
            case R.id.rl_close:
            case R.id.blankView:
                finish();
                break;
            case R.id.ivGiftStage:
                // The icon becomes visible only when both gift text and a stage explanation exist,
                // so this check keeps the dialog from opening without an explanation to show.
                if(view.getVisibility() == View.VISIBLE){
                    showGiftStageDialog();
                }
                break;
            case R.id.layout_alipay:
                doBiggerLog("ali button click");
                getPresenter().getAliPayParams(currentRechargeTypeItem, null);
                break;
            case R.id.layout_wechat_pay:
                doBiggerLog("wechat button click");
                // Cleared before each attempt so that the receiver accepts the next success
                // broadcast.
                isWechatPaySuccess = false;
                if (weChatPayApi.isWXAppInstalled()) {
                    // 微信客户端需支持支付接口
                    boolean isPaySupported = weChatPayApi.getWXAppSupportAPI() >= 570425345;
                    // A client too old for the pay API gets an alert instead, and no payment
                    // parameters are requested.
                    if (isPaySupported) {
                        getPresenter().getWechatPayParams(currentRechargeTypeItem, null);
                    } else {
                        showAlertDialog("提示!",  "暂不支持微信支付!");
                    }
                } else {
                    showShortToast(R.string.not_install_wechat_pay_tip);
                }
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    // 显示梯度赠送
    private void showGiftStageDialog(){

        // The old dialog is dismissed before the field is overwritten; otherwise it would stay on
        // screen with no reference left to close it.
        if(dialog!=null && dialog.isShowing()){
            Monitor.dismissDialog(dialog);
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recharge_desc, null);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.tipTextView);
        tipTextView.setText(currentRechargeTypeItem.getReturningByStageExplain());

        ((ImageView) dialogView.findViewById(R.id.iv_input_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                if(Monitor.onViewClick(view)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if(dialog!=null && dialog.isShowing()){
                    Monitor.dismissDialog(dialog);
                }
                Monitor.onViewClickEnd(null);
            }
        });

        dialog = new Dialog(this, R.style.basicres_CustomDialog);
        // The dialog is sized at 5/7 of the screen width and 4/7 of the height, multiplying before
        // the integer division. For a 1080x1920 screen: 1080*5/7 = 771 and 1920*4/7 = 1097.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams( StringUtils.getScreenWidth(AppConfig.getContext())*5/7,
                StringUtils.getScreenHeight(AppConfig.getContext())*4/7));
        // With outside touches ignored, only the close icon dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Monitor.showDialog(dialog);
    }

    /**
     * loading视图控制响应的方法，有网络请求网络或其它耗时过程的时候使用
     *
     * @param msgId 文字显示loading的显示文字在string文件中的索引
     */
    @Override
    public void showLoading(int msgId) {
        showLoadingDialog(this, msgId);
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
    public void showPaySuccess(String msg) {
        // The recharge panel is hidden at once, but the screen finishes only when the alert button
        // is pressed. The msg argument is not used.
        rlQuickRecharge.setVisibility(View.GONE);
        final String message = "\t\t\t\t已购买成功，快去玩耍吧~";
        showAlertDialog("", message, getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(DialogInterface dialog, int which) {
                Monitor.onDialogClick(dialog, which);
                QuickRechargeActivity.this.finish();
                dialog.dismiss();
                Monitor.onDialogClickEnd(null, 0);
            }
        });
    }

    @Override
    public void showPayFailed() {
        // On failure the alert only dismisses itself and the screen stays open, so the user can
        // choose a payment method again.
        showAlertDialog("", getString(R.string.pay_failed), getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(DialogInterface dialog, int which) {
                Monitor.onDialogClick(dialog, which);
                dialog.dismiss();
                Monitor.onDialogClickEnd(null, 0);
            }
        });
    }

    /**
     * 空数据显示视图
     */
    @Override
    public void showEmptyDataView() {
        // Ends the same way as an empty list in refreshRechargeTypeList: a toast, then finish.
        finishWithToast();

    }

    /**
     * 网络异常视图
     **/
    @Override
    public void showNetworkErrorView() {
        // A network error closes the screen without a toast.
        finish();
    }

    /**
     * 正常状态展示视图
     **/
    @Override
    public void showNormalStatusView() {
        rlQuickRecharge.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新充值列表
     * @param mRechargeDetailList
     */
    @Override
    public void refreshRechargeTypeList(List<RechargeTypeItem> mRechargeDetailList) {
        // A null or empty list closes the screen. Otherwise only element 0 is used and any further
        // items are ignored.
        if ( mRechargeDetailList == null || mRechargeDetailList.size() <1){
            finishWithToast();
        }else {
            currentRechargeTypeItem = mRechargeDetailList.get(0);
            // Concatenating with an empty string turns the amount into text whatever its type.
            tvRechargeAmount.setText(""+currentRechargeTypeItem.getRechargeAmount());
            if (!TextUtils.isEmpty(currentRechargeTypeItem.getLabel())){
                tvRechargeTag.setVisibility(View.VISIBLE);
                tvRechargeTag.setText(currentRechargeTypeItem.getLabel());
            }
            // The stage icon is nested under the gift text, so an item with an explanation but no
            // gift text never makes the icon visible.
            if (!TextUtils.isEmpty(currentRechargeTypeItem.getGiftDesc())){
                tvGiftDesc.setVisibility(View.VISIBLE);
                tvGiftDesc.setText(currentRechargeTypeItem.getGiftDesc());
                if(!TextUtils.isEmpty(currentRechargeTypeItem.getReturningByStageExplain())){
                    ivGiftStage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 通过toast提示退出
     */
    private void finishWithToast() {
        showShortToast(R.string.quick_pay_exception);
        finish();
    }

    @Override
    public void enterWechatPay(WechatPayParams wechatPayParams) {
        // Copies each server-supplied field into the WeChat request. The outcome comes back
        // through WechatPayFinishedReceiver, not as a return value.
        PayReq request = new PayReq();
        request.appId = wechatPayParams.getAppId();
        request.partnerId = wechatPayParams.getPartnerId();
        request.prepayId = wechatPayParams.getPrepayId();
        request.packageValue = wechatPayParams.getPackageValue();
        request.nonceStr = wechatPayParams.getNonceStr();
        request.timeStamp = wechatPayParams.getTimeStamp();
        request.sign = wechatPayParams.getWeixinSign();

        weChatPayApi.sendReq(request);
    }

    @Override
    public void enterAliPay(AliPayParams aliPayParams) {
        // Alipay is launched by the presenter, with this activity as its host.
        getPresenter().enterAliPay(aliPayParams, this);
    }

    /**
     * The close-recharge results are ignored here; the cancel path shows its own toast.
     */
    @Override
    public void closeRechargeSuccess(String msg) {

    }

    @Override
    public void closeRechargeFailed(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering makes a second call skip the unregister.
        if (wechatPayFinishedReceiver != null) {
            LocalBroadcastManager.getInstance(AppConfig.getContext()).unregisterReceiver(wechatPayFinishedReceiver);
            wechatPayFinishedReceiver = null;
        }
    }

    private void doBiggerLog(String message) {
        // The log service is looked up on every call and may be absent, in which case the message
        // is dropped. Each entry carries the current user id.
        NPMLogService service = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (service != null) {
            service.e("QuickRechargeActivity", message + " (uid:" + UserSession.getInstance().getUserId());
        }
    }

    // 微信支付结果回调
    static class WechatPayFinishedReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so a pending broadcast does not keep a destroyed activity alive; a
         * cleared reference makes onReceive do nothing.
         */
        private WeakReference<Activity> activityRef;

        public WechatPayFinishedReceiver(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            // The cast relies on init passing this activity type to the constructor, even though
            // the constructor accepts any Activity.
            QuickRechargeActivity activity = (QuickRechargeActivity) activityRef.get();
            if (activity != null) {
                activity.doBiggerLog("wechat pay finish intent - " + intent.getAction());
                // A second success broadcast while the flag is set falls through, because it
                // matches neither the error action nor the cancel action.
                if (WechatPayConstants.ACTION_PAY_SUCCESS.equals(intent.getAction()) && !activity.isWechatPaySuccess) {
                    activity.isWechatPaySuccess = true;
                    activity.getPresenter().getRechargeResult("1");
                    EventReporter.reportRechargeSuccess("WeChat");
                } else if (WechatPayConstants.ACTION_PAY_ERROR.equals(intent.getAction())) {
                    activity.showErrorToast("调用微信异常~");
                    activity.doBiggerLog("wechat pay error");
                    EventReporter.reportRechargeFailure("WeChat");
                } else if (WechatPayConstants.ACTION_PAY_CANCEL.equals(intent.getAction())) {
                    // Asks the presenter to close the recharge. The close callbacks in this
                    // activity do nothing, so the toast below is the only feedback.
                    activity.getPresenter().requesetCloseRecharge("1");
                    activity.showErrorToast("您已取消支付~");
                    EventReporter.reportRechargeFailure("WeChat");
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, and every finish path in this
        // screen goes through here.
        overridePendingTransition(0, 0);
    }

}
