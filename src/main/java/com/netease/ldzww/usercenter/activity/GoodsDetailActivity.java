/*
 * Shows the details of one won or failed prize order: goods picture, status, order numbers,
 * delivery address, courier and card codes, plus the actions allowed for the current status. On
 * every start, the game info passed in the intent decides the path. Either a failed record is
 * drawn at once, or the presenter is asked for the order detail, and the screen stays hidden until
 * onGetGoodsDetailSuccess stores the result and calls initView. initView sets visibility per
 * status and then fillData writes the values. Coin exchange, card exchange and mail requests go
 * through the presenter, and the result callbacks fetch the detail again so the screen shows the
 * new status.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.BaseGameInfo;
import com.netease.ldzww.http.model.CardDetail;
import com.netease.ldzww.http.model.CardItem;
import com.netease.ldzww.http.model.DispatchOrder;
import com.netease.ldzww.http.model.FeedBackParam;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.model.GameRecord;
import com.netease.ldzww.http.model.GetGoodsInfoRet;
import com.netease.ldzww.http.model.OrderInfo;
import com.netease.ldzww.panel.MailGoodsDialog;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.usercenter.presenter.GoodsDetailPresenter;
import com.netease.ldzww.utils.AddressManager;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plugin.webview.CustomDialogUtils;
import plugin.webview.ExchangeContract;
import plugin.webview.StringUtils;

/**
 * The presenter named in the annotation is reached through getPresenter(). It calls back into the
 * view methods below: showLoading, hideLoading, showNetworkErrorView, showNormalStatusView, and
 * the success and failure callbacks.
 */
@RequiresPresenter(GoodsDetailPresenter.class)
public class GoodsDetailActivity extends ZwwBaseActivity<GoodsDetailPresenter> implements View.OnClickListener,
        ExchangeContract.ExchangeView {

    @BindView(R.id.tv_gift_reason)
    TextView mTvGiftReason;
    @BindView(R.id.tv_gift_desc)
    TextView mTvGiftDesc;
    @BindView(R.id.layout_gift_reason)
    LinearLayout mLayoutGiftReason;
    @BindView(R.id.tv_warm_hints)
    TextView mTvWarmHint;

    /**
     * These values are the states initView switches on. All of them except STATE_FAILED come from
     * the order's getStatus() in onGetGoodsDetailSuccess. STATE_FAILED is set locally for a game
     * record whose status is above 1.
     */
    public static final int STATE_FAILED = -1;               // 失败
    public static final int STATE_UNHANDLE = 0;              // 未处理
    public static final int STATE_HAVE_EXCHANGED = 1;        // 已兑换

    public static final int STATE_TO_BE_SEND = 4;             // 待发货
    public static final int STATE_HAVE_SENDED = 5;            // 已经发货

    public static final int STATE_HAVE_RECEIVED = 6;          // 已经收货
    public static final int STATE_REJECTED = 7;               // 驳回

    public static final int STATE_CARD_PROGRESS = 11;          // 处理中
    public static final int STATE_CARD_SEND = 12;             // 已派发
    public static final int STATE_CARD_REJECTED = 13;         // 卡券驳回

    @BindView(R.id.detail_root)
    ScrollView mScrollViewDetailRoot;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.iv_doll_pic)
    ImageView mIvDollPic;               // 娃娃图片
    @BindView(R.id.iv_video_icon)
    ImageView mIvVideoIcon;              // 视频icon
    @BindView(R.id.tv_doll_name)
    TextView mTvDollName;               // 娃娃名称
    @BindView(R.id.iv_share)
    ImageView mIvShare;               // 分享
    @BindView(R.id.iv_share_award)
    ImageView mIvShareAward;           //分享奖励标志

    @BindView(R.id.tv_game_status)
    TextView mTvGameStatus;             // 游戏状态
    @BindView(R.id.layout_feedback)
    LinearLayout mLayoutFeedback;       // 申诉布局
    @BindView(R.id.btn_feedback)
    TextView mBtnFeedback;              // 申诉按钮

    @BindView(R.id.tv_doll_status)
    TextView mTvDollStatus;             // 娃娃状态（未处理、待发货 等）
    @BindView(R.id.rl_feedback_container)
    RelativeLayout mRlFeedbackContainer;

    @BindView(R.id.tv_doll_time)
    TextView mTvDollTime;               // 游戏时间
    @BindView(R.id.tv_game_number)
    TextView mTvGameNumber;             // 游戏订单编号
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;               // 发货时间
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;             // 发货编号
    @BindView(R.id.tv_name)
    TextView mTvName;                    // 收货人名字
    @BindView(R.id.tv_phone)
    TextView mTvPhone;                   // 收货人电话
    @BindView(R.id.tv_address)
    TextView mTvAddress;                 // 收货人地址
    @BindView(R.id.tv_exchange_coins)
    TextView mTvExchangeCoins;           // 娃娃币
    @BindView(R.id.tv_delivery_company)
    TextView mTvDeliveryCompany;         // 快递物流公司
    @BindView(R.id.tv_delivery_order)
    TextView mTvDeliveryOrder;           // 发货单号
    @BindView(R.id.btn_exchange_coins)
    Button mBtnExchangeCoins;            // 一键兑换
    @BindView(R.id.btn_exchange_cardPwd)
    Button mBtnExchangeCardPwd;          // 兑换卡密
    @BindView(R.id.btn_mail)
    Button mBtnMail;                     // 邮寄
    @BindView(R.id.btn_confirm_receive)  // 确认收货
    Button mBtnConfirmReceive;
    @BindView(R.id.layout_game_status)
    LinearLayout mLayoutGameStatus;
    @BindView(R.id.layout_game_number)
    LinearLayout mLayoutGameNumber;
    @BindView(R.id.layout_exchange_coins)
    LinearLayout mLayoutExchangeCoins;
    @BindView(R.id.layout_order_number)
    LinearLayout mLayoutOrderNumber;
    @BindView(R.id.layout_order_time)
    LinearLayout mLayoutOrderTime;
    @BindView(R.id.layout_address)
    LinearLayout mLayoutAddress;
    @BindView(R.id.layout_delivery)
    LinearLayout mLayoutDelivery;
    @BindView(R.id.layout_warm_hint)
    LinearLayout mLayoutWarmHint;

    /**
     * 卡券相关
     */
    @BindView(R.id.rl_card_result)
    RelativeLayout mRlCardDetail;
    @BindView(R.id.iv_img_card)
    ImageView mIvCardImg;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_card_id)
    TextView mTvCardId;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_card_pwd)
    TextView mTvCardPwd;
    @BindView(R.id.feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_cp_id)
    TextView mTvCardIdCp;
    @BindView(R.id.tv_cp_pwd)
    TextView mTvCardPwdCp;
    @BindView(R.id.tv_warm_tips)
    TextView mTvWarmTips;
    @BindView(R.id.tv_warm_tips_content)
    TextView mTvWarmTipsContent;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.btn_reload)
    Button mBtnReload;                      // 重新加载按钮
    @BindView(R.id.layout_network_error)
    RelativeLayout mLayoutNetworkError;      // 网络错误布局
    @BindView(R.id.layout_share)
    RelativeLayout mLayoutShare;

    /**
     * Shared formatter for the game time and the shipping time. The values passed to new Date(...)
     * are read as epoch milliseconds.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private ClipboardManager mClipboardManager;

    /**
     * Read again from the intent extra "baseGameInfo" on each getGoodsDetail call. Its runtime
     * class (GameRecord or GameOrderWins) picks the loading path.
     */
    private BaseGameInfo gameInfo;
    /**
     * The last detail result. getGoodsDetail sets it to null before a request, so
     * showExchangeDialog does nothing until a fresh result arrives.
     */
    private GetGoodsInfoRet mGetGoodsInfoRet;
    /**
     * The order taken from the detail result: the gift order when isGift is set, otherwise the
     * game order. initView and fillData read it, and the mail popup uses it as the preset goods.
     */
    private GameOrderWins mGameOrderWins;
    private String videUrl;
    /**
     * Set only on the GameOrderWins path, from giftOrderType == 1. It picks which order is read
     * from the result, hides the game number and status rows, and blocks the video click.
     */
    private boolean isGift = false;//是否是礼品订单

    private CustomDialogUtils mCustomDialogUtils;
    /**
     * Created on the first mail request that returns more than one order, then reused.
     */
    private MailGoodsDialog mMailGoodsBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // ButterKnife must bind the fields before bindViews, setListener and init touch them, or
        // those calls would hit null views.
        ButterKnife.bind(this);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.detail);
    }

    @Override
    protected void setListener() {
        // The reload button is not registered here; showNetworkErrorView adds its listener only
        // when the error layout is shown.
        mTvGameNumber.setOnClickListener(this);
        mTvOrderNumber.setOnClickListener(this);
        mTvDeliveryOrder.setOnClickListener(this);
        mBtnExchangeCoins.setOnClickListener(this);
        mBtnMail.setOnClickListener(this);
        mBtnConfirmReceive.setOnClickListener(this);
        mBtnFeedback.setOnClickListener(this);
        mIvDollPic.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
        mRlCardDetail.setOnClickListener(this);
        mTvCardPwdCp.setOnClickListener(this);
        mTvCardIdCp.setOnClickListener(this);
        mTvCardId.setOnClickListener(this);
        mTvCardPwd.setOnClickListener(this);
        mTvId.setOnClickListener(this);
        mTvPwd.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mBtnExchangeCardPwd.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The warm hint row shows only when the extended config holds a non-empty "warmingTips"
        // text. showCardInfo and showWarmTips hide it again later for card states.
        String  warmTip = ExtendIniManager.getInstance().getValue("warmingTips", "warmingTips");
        if(!TextUtils.isEmpty(warmTip)){
            mLayoutWarmHint.setVisibility(View.VISIBLE);
            mTvWarmHint.setText(warmTip);
        }else{
            mLayoutWarmHint.setVisibility(View.GONE);
        }

        // The share reward badge shows only for the exact config value "1"; a missing or any other
        // value hides it.
        if("1".equals(ExtendIniManager.getInstance().getValue("switch", "shareReward"))){
            mIvShareAward.setVisibility(View.VISIBLE);
        }else{
            mIvShareAward.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate means the detail is fetched again each time the
        // screen comes back, for example after returning from the mail page.
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        // With no intent there is nothing to load, and the screen keeps its current content.
        if (getIntent() == null) {
            return;
        }
        gameInfo = (BaseGameInfo) getIntent().getSerializableExtra("baseGameInfo");

        // The picture loads before the detail request, so it appears while the rest of the layout
        // is still hidden.
        Glide.with(AppServices.getInstance().getContext()).load(gameInfo.getGoodsUrl()).dontAnimate().placeholder(R.drawable.goods_default_icon).into(mIvDollPic);
        if (TextUtils.isEmpty(gameInfo.getVideo())) {
            mIvVideoIcon.setVisibility(View.GONE);
        } else {
            mIvVideoIcon.setVisibility(View.VISIBLE);
        }

        // For a game record, status 1 needs a detail request, and any status above 1 is drawn at
        // once as a failure with no request. A status below 1 matches neither branch and leaves
        // the screen unchanged.
        if (gameInfo instanceof GameRecord) {
            // 请求详情后再显示主布局
            if (gameInfo != null && gameInfo.getStatus() == 1) {
                mGetGoodsInfoRet = null;
                // The root stays hidden until onGetGoodsDetailSuccess makes it visible, so no
                // half-filled layout is shown.
                mLayoutRoot.setVisibility(View.GONE);
                getPresenter().getGoodsDetail(gameInfo.getGorderId());
            } else if (gameInfo != null && gameInfo.getStatus() > 1) {  // 抓取失败
                mLayoutRoot.setVisibility(View.VISIBLE);
                initView(STATE_FAILED);
                mLayoutWarmHint.setVisibility(View.GONE);
            }
        } else if (gameInfo instanceof GameOrderWins) {
            // An order with no id makes no request and leaves the screen as it was.
            if (gameInfo != null && gameInfo.getGorderId() != null) {
                mGetGoodsInfoRet = null;
                mLayoutRoot.setVisibility(View.GONE);
                // A giftOrderType of 1 sends the request to getGiftDetail. isGift is also set
                // here, so that onGetGoodsDetailSuccess later reads getGiftOrder instead of
                // getGameOrderWins from the result.
                if(((GameOrderWins) gameInfo).getGiftOrderType() == 1){//礼品订单
                    isGift = true;
                    // 隐藏视频标志
                    mIvVideoIcon.setVisibility(View.GONE);
                    getPresenter().getGiftDetail(gameInfo.getGorderId());
                }else{
                    isGift = false;
                    getPresenter().getGoodsDetail(gameInfo.getGorderId());
                }

            }
        }
    }

    /**
     * Writes the fields shared by every state, then sets rows and buttons for the given state. It
     * then switches between the gift and the normal row layout, and calls fillData last when a
     * result is stored.
     */
    private void initView(int state) {
        // These three values come from gameInfo, the intent object, not from the fetched result.
        mTvGameNumber.setText(gameInfo.getGorderId());
        mTvDollName.setText(gameInfo.getGoodsName());
        mTvDollTime.setText(sdf.format(new Date(gameInfo.getCreateTime())));
        switch (state) {
            case STATE_FAILED:
                mTvDollStatus.setText("失败");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutGameStatus.setVisibility(View.GONE);
                mLayoutExchangeCoins.setVisibility(View.GONE);
                mLayoutOrderNumber.setVisibility(View.GONE);
                mLayoutOrderTime.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mLayoutDelivery.setVisibility(View.GONE);

                mBtnConfirmReceive.setVisibility(View.GONE);
                mBtnExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);
                break;
            // Rejected, card-rejected and unhandled orders all display "未处理" and offer the same
            // action buttons, so a rejected order can be acted on again.
            case STATE_REJECTED://驳回
            case STATE_CARD_REJECTED:
            case STATE_UNHANDLE://未处理，展示申诉按钮
                mTvDollStatus.setText("未处理");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_room_in_game_status));

                mLayoutExchangeCoins.setVisibility(View.GONE);
                mLayoutOrderNumber.setVisibility(View.GONE);
                mLayoutOrderTime.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mLayoutDelivery.setVisibility(View.GONE);
                mBtnConfirmReceive.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);

                // Buttons are configured only when an order was fetched. Otherwise they keep
                // whatever visibility they had.
                if (mGameOrderWins != null) {
                    List<Button> buttonsList = new ArrayList<>();
                    mBtnExchangeCoins.setVisibility(View.GONE);
                    mBtnExchangeCardPwd.setVisibility(View.GONE);
                    mBtnMail.setVisibility(View.GONE);
                    // The hint starts hidden. A later check may set its text again, so the last
                    // failing check wins. For example, exchangeStatus 0 with deliveryStatus 1
                    // shows the coin hint, and exchangeStatus 1 with deliveryStatus 0 shows the
                    // mail hint.
                    mTvHint.setVisibility(View.GONE);

                    if (mGameOrderWins.getExchangeStatus() == 1) {//可以兑换娃娃币
                        mBtnExchangeCoins.setVisibility(View.VISIBLE);
                        buttonsList.add(mBtnExchangeCoins);
                    }else{

                        mTvHint.setVisibility(View.VISIBLE);
                        mTvHint.setText("该商品暂不支持兑换娃娃币哦~");
                    }
                    if (mGameOrderWins.getDispatchStatus() == 1) {//可以兑换卡券
                        mBtnExchangeCardPwd.setVisibility(View.VISIBLE);
                        buttonsList.add(mBtnExchangeCardPwd);
                    }
                    if (mGameOrderWins.getDeliveryStatus() == 1) {//可以申请邮寄
                        mBtnMail.setVisibility(View.VISIBLE);
                        buttonsList.add(mBtnMail);
                    }else{
                        mTvHint.setVisibility(View.VISIBLE);
                        mTvHint.setText("该商品暂不支持邮寄哦~");
                    }

                    // When neither coins nor mail are offered, the hint is hidden again. This
                    // holds only for exactly 0 and 0; other non-1 values still leave the mail hint
                    // showing.
                    if(mGameOrderWins.getExchangeStatus() == 0 && mGameOrderWins.getDeliveryStatus() == 0){
                        mTvHint.setVisibility(View.GONE);
                    }

                    // Buttons are added in display order, and only the first keeps its default
                    // background. For example, with coins and mail available the list is [coins,
                    // mail] and only mail gets the white-filled background.
                    for (int i = 0; i<buttonsList.size(); i++){
                        if(buttonsList.get(i) != null && i > 0){
                            buttonsList.get(i).setBackgroundResource(R.drawable.basicres_bg_std_white_filling);
                        }
                    }

                }
                break;
            case STATE_HAVE_EXCHANGED:
                mTvDollStatus.setText("已兑换");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutOrderNumber.setVisibility(View.GONE);
                mLayoutOrderTime.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mLayoutDelivery.setVisibility(View.GONE);
                mBtnConfirmReceive.setVisibility(View.GONE);

                mBtnExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_TO_BE_SEND:
                mTvDollStatus.setText("待发货");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutExchangeCoins.setVisibility(View.GONE);
                mLayoutDelivery.setVisibility(View.GONE);
                mBtnConfirmReceive.setVisibility(View.GONE);

                mBtnExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_HAVE_SENDED:
                // STATE_HAVE_SENDED is displayed as "待收货". The shipping rows stay in their current
                // visibility, and the confirm button is hidden.
                mTvDollStatus.setText("待收货");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);
                mBtnConfirmReceive.setVisibility(View.GONE);
                break;
            case STATE_HAVE_RECEIVED:
                mTvDollStatus.setText("已收货");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutExchangeCoins.setVisibility(View.GONE);
                mBtnConfirmReceive.setVisibility(View.GONE);

                mBtnExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);
                break;
            // An exchanged card that is still being processed shows the tip text instead of card
            // codes (see showWarmTips).
            case STATE_CARD_PROGRESS:
                mTvDollStatus.setText("处理中");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);

                mBtnExchangeCoins.setVisibility(View.GONE);
                mLayoutOrderNumber.setVisibility(View.GONE);
                mLayoutOrderTime.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mLayoutDelivery.setVisibility(View.GONE);
                mBtnConfirmReceive.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);
                showWarmTips();

                break;
            // A dispatched card shows the card name, number and password, which fillData fills
            // from the first card item.
            case STATE_CARD_SEND:
                mTvDollStatus.setText("已派发");
                mTvDollStatus.setTextColor(getResources().getColor(R.color.color_std_grey));

                mLayoutExchangeCoins.setVisibility(View.GONE);
                mBtnExchangeCardPwd.setVisibility(View.GONE);
                mBtnMail.setVisibility(View.GONE);

                mBtnExchangeCoins.setVisibility(View.GONE);
                mLayoutOrderNumber.setVisibility(View.GONE);
                mLayoutOrderTime.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mLayoutDelivery.setVisibility(View.GONE);
                mBtnConfirmReceive.setVisibility(View.GONE);
                mLayoutFeedback.setVisibility(View.GONE);
                mRlFeedbackContainer.setVisibility(View.VISIBLE);
                showCardInfo();
                break;
            // An unknown state only updates the shared fields and the gift or normal rows below.
            default:
                break;
        }

        // This runs after the switch so that it decides the game number and status rows for every
        // state. For non-gift orders the status row stays hidden only for STATE_FAILED.
        if(isGift){
            //礼品订单处理
            mLayoutGameNumber.setVisibility(View.GONE);
            mLayoutGameStatus.setVisibility(View.GONE);
            mLayoutGiftReason.setVisibility(View.VISIBLE);

        }else{
            //正常单
            mLayoutGameNumber.setVisibility(View.VISIBLE);
            mLayoutGameStatus.setVisibility(state == STATE_FAILED ? View.GONE : View.VISIBLE);
            mLayoutGiftReason.setVisibility(View.GONE);
        }


        // fillData runs after the visibility setup because it may hide the gift reason row that
        // was just made visible for a gift order.
        if (mGetGoodsInfoRet != null) {//填充数据
            fillData(mGetGoodsInfoRet);
        }
    }

    /**
     * 数据填充
     */
    private void fillData(GetGoodsInfoRet goodsInfoRet) {
       // A gameType of 1 changes the game status label. Any other value, or no order, shows the
       // default success text.
       if(this.mGameOrderWins != null && this.mGameOrderWins.getGameType() == 1){
           mTvGameStatus.setText("扭蛋中奖");
       }else{
           mTvGameStatus.setText("抓取成功");
       }

        // Everything below depends on this check: with no fetched order, no coin price, order
        // number, address, courier or card value is written.
        if(mGameOrderWins != null){
            // Only giftOrderType 0 and 1 are handled. Any other value leaves the gift description
            // row as it was.
            if(mGameOrderWins.getGiftOrderType() == 0) {
                mTvGiftDesc.setVisibility(View.GONE);
            }else if(mGameOrderWins.getGiftOrderType() == 1){
                if(!TextUtils.isEmpty(mGameOrderWins.getGiftDesc())){
                    mTvGiftDesc.setVisibility(View.VISIBLE);
                    mTvGiftDesc.setText(mGameOrderWins.getGiftDesc());
                }else{
                    mTvGiftDesc.setVisibility(View.GONE);
                }
            }

        // 娃娃币、发货单号、一键兑换按钮赋值
       if (mGameOrderWins != null) {
            mTvExchangeCoins.setText(mGameOrderWins.getExchangePrice() + "币");
            mTvOrderNumber.setText(mGameOrderWins.getDorderId());
            // The price appears both in the coin row and in the exchange button label. For
            // example, a price of 30 gives "30币" and "一键兑换30币".
            mBtnExchangeCoins.setText("一键兑换" + mGameOrderWins.getExchangePrice() + "币");
           // An empty gift remark hides the whole gift reason row, which initView had just shown
           // for gift orders.
           if(!TextUtils.isEmpty(mGameOrderWins.getGiftRemark())){
               mTvGiftReason.setText(mGameOrderWins.getGiftRemark());
           }else{
               mLayoutGiftReason.setVisibility(View.GONE);
           }
       }

        // Shipping time, consignee and courier come from the delivery order, not from the game
        // order. Each part is filled only when present, so missing parts keep their previous text.
        OrderInfo deliveryOrder = goodsInfoRet.getDeliveryOrder(); // 从这里面取相关订单信息
        if (deliveryOrder != null) {
            mTvOrderTime.setText(sdf.format(new Date(deliveryOrder.getCreateTime())));
            if (deliveryOrder.getAccountAddress() != null) {
                mTvName.setText(deliveryOrder.getAccountAddress().getConsigneeName());
                mTvPhone.setText(deliveryOrder.getAccountAddress().getPhone());
                // The full address is the area name resolved by AddressManager followed by the
                // detail line, joined with no separator.
                mTvAddress.setText(AddressManager.getInstance().getAreaName(deliveryOrder.getAccountAddress()) + deliveryOrder.getAccountAddress().getDetail());
            }

            if (deliveryOrder.getExpressInfo() != null) {
                mTvDeliveryCompany.setText(deliveryOrder.getExpressInfo().getExpressCompany());
                mTvDeliveryOrder.setText(deliveryOrder.getExpressInfo().getExpressId());
            }
        }


        DispatchOrder dispatchOrder = goodsInfoRet.getDispatchOrder();
        if (dispatchOrder != null) {
            // Only the first card detail and its first card item are shown. Further cards or items
            // in the list are ignored.
            List<CardDetail> list = dispatchOrder.getCardDetails();
            if (list != null && list.size() > 0 && list.get(0) != null) {
                CardDetail cardDetail = list.get(0);
                mTvCardName.setText(cardDetail.getGoodsName());
                List<CardItem> cardItems = cardDetail.getCardItems();
                if (cardItems != null && cardItems.size() > 0) {
                    CardItem item = cardItems.get(0);
                    if (item != null) {
                        mTvCardId.setText(item.getCardNo());
                        mTvCardPwd.setText(item.getCardPass());
                    }
                }
            }
        }
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click is dropped. Every exit from this
        // method, including the early returns, calls Monitor.onViewClickEnd.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_doll_pic:
                //礼品订单不可点击
                if(isGift){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, NEVideoPlayerActivity.class);
                // 媒体类型
                intent.putExtra("media_type", "livestream");
                // 解码类型
                intent.putExtra("decode_type", "software");

                String url = gameInfo.getVideo();
                Log.e("zzh", "url:" + url);
                // The player opens only when the record has a video url. Without one the prepared
                // intent is discarded.
                if (!StringUtils.isEmpty((CharSequence) url)) {
                    intent.putExtra("videoPath", url);
                    startActivity(intent);
                }

                break;
            case R.id.layout_share:
                // Only a game record with status above 1 shares with the failure tag. Every other
                // record and every order shares with the success tag.
                if (gameInfo instanceof GameRecord) {
                    if (gameInfo.getStatus() > 1) {
                        ShareActivity.startShareActivity(this, gameInfo.getGoodsName(), gameInfo.getGoodsId(), gameInfo.getGoodsWinPicUrl(), gameInfo.getGorderId(), "share_record_fail");
                    } else {
                        ShareActivity.startShareActivity(this, gameInfo.getGoodsName(), gameInfo.getGoodsId(), gameInfo.getGoodsWinPicUrl(), gameInfo.getGorderId(), "share_record_success");
                    }
                } else {
                    ShareActivity.startShareActivity(this, gameInfo.getGoodsName(), gameInfo.getGoodsId(), gameInfo.getGoodsWinPicUrl(), gameInfo.getGorderId(), "share_record_success");
                }
                break;
            case R.id.tv_game_number:
                // Copies come from the displayed text, so a field that was never filled copies
                // nothing (see copyString).
                copyString(mTvGameNumber.getText().toString().trim());
                break;
            case R.id.tv_order_number:
                copyString(mTvOrderNumber.getText().toString().trim());
                break;
            case R.id.feedback:
            case R.id.btn_feedback:
                // The appeal page receives the goods name as the title, the order id as the
                // description, and the picture and video url. It is opened through the UI bus uri
                // with the parameters in a bundle.
                Bundle bundle = new Bundle();
                FeedBackParam param = new FeedBackParam();
                param.setTitle(gameInfo.getGoodsName());
                param.setDesc(gameInfo.getGorderId());
                param.setPicture(gameInfo.getGoodsUrl());
                param.setUrl(gameInfo.getVideo());
                bundle.putSerializable("FeedBackParam", param);
                AppServices.getUiBusService().openUri("ldzww://feedback?entrance=申诉", bundle);
                break;
            case R.id.tv_delivery_order:
                copyString(mTvDeliveryOrder.getText().toString().trim());
                break;
            case R.id.btn_confirm_receive:
                // Confirming receipt only shows a toast here; no request is sent.
                showShortToast("点击确认收货");
                break;
            case R.id.btn_exchange_coins:
                // The argument selects the exchange: 0 for coins and 1 for card codes.
                showExchangeDialog(0);
                break;
            case R.id.btn_exchange_cardPwd:
                showExchangeDialog(1);
                break;
            case R.id.btn_mail:
                // This only asks for the mailable list. refreshMailedListSuccess decides between
                // the popup and the mail page.
                mailTheDoll();
                break;
            case R.id.tv_card_id:
            case R.id.tv_cp_id:
            case R.id.tv_id:
                // All three views tied to the card number copy the same number text, and the
                // password views below work the same way with the password.
                copyString(mTvCardId.getText().toString().trim());
                break;
            case R.id.tv_pwd:
            case R.id.tv_card_pwd:
            case R.id.tv_cp_pwd:
                copyString(mTvCardPwd.getText().toString().trim());
                break;
            case R.id.btn_reload:
                // Reload repeats the whole start-up load, including reading the intent again.
                getGoodsDetail();
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * 显示邮寄面板
     */
    private void mailTheDoll() {
        getPresenter().getMailedList();
    }

    /**
     * Shows a confirmation dialog for the chosen exchange and sends the request only on confirm.
     * It does nothing until a detail result is stored, and type values other than 0 and 1 show
     * nothing.
     */
    private void showExchangeDialog(int type) {
        if (mGetGoodsInfoRet == null) {
            return;
        }
        GameOrderWins tempOrder = null;
        // The order is taken from the same part of the result as in onGetGoodsDetailSuccess, so
        // the exchanged id matches the order being displayed.
        if(isGift){
            //处理礼品订单
            tempOrder = mGetGoodsInfoRet.getGiftOrder();
        }else{
            //普通订单
            tempOrder = mGetGoodsInfoRet.getGameOrderWins();
        }

        if (mGetGoodsInfoRet == null || tempOrder == null) {
            return;
        }

        // The order is copied into a final local so the anonymous confirm listeners can capture
        // it.
        final GameOrderWins order = tempOrder;
        // The dialog helper is created once and reused for later exchanges.
        if(mCustomDialogUtils == null){
            mCustomDialogUtils = new CustomDialogUtils(this);
        }
        if (type == 0) {

            // The coin dialog shows the price taken from the order, for example "确定兑换30娃娃币吗？" for
            // 30. Cancel only reports the click to Monitor.
            mCustomDialogUtils.showConfirmDialog("", "确定兑换" + tempOrder.getExchangePrice() + "娃娃币吗？", "取消", new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    Monitor.onDialogClickEnd(null, 0);
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    if (order.getGorderId() != null) {
                        getPresenter().exchangeGameCoins(order.getGorderId());
                    }
                    Monitor.onDialogClickEnd(null, 0);
                }
            });


        } else if (type == 1) {

            mCustomDialogUtils.showConfirmDialog("", "确定兑换吗？", "取消", new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    Monitor.onDialogClickEnd(null, 0);
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    if (order.getGorderId() != null) {
                        List<String> orderIds = new ArrayList<>();
                        orderIds.add(order.getGorderId());
                        // The card exchange API takes a list of order ids, and here it always
                        // receives a list holding this one id.
                        getPresenter().exchangeCardPwd(orderIds);
                    }
                    Monitor.onDialogClickEnd(null, 0);
                }
            });
        }
    }

    /**
     * 显示兑换卡密成功提示dialog
     */
    private void showExchangeCardPwdSuccessDialog() {
        CustomAlertDialog.CustomAlertDialogBuilder builder = new CustomAlertDialog.CustomAlertDialogBuilder(this);
        // Uses the configured "exchangeCardDialogTips" text after the success line. When that text
        // is empty, it falls back to the built-in waiting message.
        String exchangeMessage = ExtendIniManager.getInstance().getValue("warmingTips", "exchangeCardDialogTips");
        CustomAlertDialog dialog = builder
                .setMessage(!TextUtils.isEmpty(exchangeMessage) ? "提交成功\n\n" + exchangeMessage : "提交成功\n\n客服美眉会在1~3个工作日内派发，耐心等待哦~")
                .setCancelable(true)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        // Dismissing with the button fetches the detail again, so the screen moves
                        // to the card processing state.
                        getGoodsDetail();
                        dialog.dismiss();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }).create();
        Monitor.showDialog(dialog);

    }

    /**
     * Empty text is ignored with no toast. The clipboard service is looked up on first use and
     * kept.
     */
    private void copyString(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (mClipboardManager == null) {
                mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            mClipboardManager.setText(s);
            showShortToast("复制成功");
        }
    }

    @Override
    public void showLoading(String type) {
        showLoadingDialog(this, type);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showErrorToast(String message) {
        showShortToast(message);
    }

    /**
     * The reload listener is attached here, so the button reacts only after an error view has been
     * shown once.
     */
    @Override
    public void showNetworkErrorView() {
        mLayoutNetworkError.setVisibility(View.VISIBLE);
        mScrollViewDetailRoot.setVisibility(View.GONE);
        // 重新加载
        mBtnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        mLayoutNetworkError.setVisibility(View.GONE);
        mScrollViewDetailRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExchangeCoinsSuccess() {
        showShortToast("兑换成功，可在个人中心查看哦");
        getGoodsDetail();
    }

    @Override
    public void onExchangeCoinsFailed(int code, String msg) {
        // A failed coin exchange also fetches the detail again, in case the status changed on the
        // server.
        showShortToast(msg);
        getGoodsDetail();
    }

    @Override
    public void onGetGoodsDetailSuccess(GetGoodsInfoRet result) {
        // A null result is ignored, which leaves the root hidden if it was hidden by
        // getGoodsDetail.
        if (result == null) {
            return;
        }
        mGetGoodsInfoRet = result;
        // The root becomes visible before the order check. A result without the expected order
        // therefore shows a layout that initView never configured.
        mLayoutRoot.setVisibility(View.VISIBLE);

        if(isGift){
            //处理礼品订单
            mGameOrderWins = result.getGiftOrder();
            if (mGameOrderWins != null) {
                initView(mGameOrderWins.getStatus());
            }

        }else{
            //正常订单
            mGameOrderWins = result.getGameOrderWins();
            if (mGameOrderWins != null) {
                initView(mGameOrderWins.getStatus());
            }
        }

    }

    public void onGetGoodsDetailFailed() {
        showShortToast("获取娃娃详情失败");
    }

    @Override
    public void refreshMailedListSuccess(List<GameOrderWins> gameOrderWins) {
        Intent intent = new Intent();
        // More than one mailable order opens the selection popup with the current order preset.
        // Zero or one order goes straight to the mail detail page with the list.
        if (gameOrderWins.size() > 1) {
            if (mMailGoodsBoard == null) {
                mMailGoodsBoard = new MailGoodsDialog(this);
            }
            mMailGoodsBoard.setPresetGoods(mGameOrderWins);
            mMailGoodsBoard.setGoods(gameOrderWins);
            mMailGoodsBoard.showAtAnchor(mLayoutRoot);
            // The status bar color is switched while the popup is shown and restored in the
            // dismiss listener. The listener is replaced on each showing.
            setStatusbarResource(R.color.pop_back);
            mMailGoodsBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setStatusbarResource(R.color.color_std_white);
                }
            });
        } else {
            intent.setClass(this, MailDetailActivity.class);
            // The list is passed as a Serializable extra. The cast works only if the list's
            // runtime class is Serializable.
            intent.putExtra("goods", (Serializable) gameOrderWins);
            startActivity(intent);
        }
    }

    public void refreshMailedListFailed() {
    }

    @Override
    public void onExchangeCardPwdSuccess() {

        showExchangeCardPwdSuccessDialog();
    }

    /**
     * A failed card exchange shows the message and fetches the detail again, as the coin failure
     * path does.
     */
    public void onExchangeCardPwdFailed(int code, String message) {
        showShortToast(message);
        getGoodsDetail();
    }


    /**
     * Used for STATE_CARD_SEND: it shows the card block with its codes and copy labels, and hides
     * both the tip text and the warm hint row from init.
     */
    private void showCardInfo() {
        mRlCardDetail.setVisibility(View.VISIBLE);
        mIvCardImg.setVisibility(View.VISIBLE);
        mTvCardName.setVisibility(View.VISIBLE);
        mTvId.setVisibility(View.VISIBLE);
        mTvPwd.setVisibility(View.VISIBLE);
        mTvCardId.setVisibility(View.VISIBLE);
        mTvCardIdCp.setVisibility(View.VISIBLE);
        mTvCardPwd.setVisibility(View.VISIBLE);
        mTvCardPwdCp.setVisibility(View.VISIBLE);
        mTvWarmTips.setVisibility(View.GONE);
        mTvWarmTipsContent.setVisibility(View.GONE);
        mLayoutWarmHint.setVisibility(View.GONE);

    }

    /**
     * Used for STATE_CARD_PROGRESS: it shows the card block with only the tip text, from the
     * "exchangeCardWarmTips" config entry or a built-in message when that entry is empty.
     */
    private void showWarmTips() {
        mRlCardDetail.setVisibility(View.VISIBLE);
        mIvCardImg.setVisibility(View.GONE);
        mTvCardName.setVisibility(View.GONE);
        mTvCardId.setVisibility(View.GONE);
        mTvId.setVisibility(View.GONE);
        mTvPwd.setVisibility(View.GONE);
        mTvCardIdCp.setVisibility(View.GONE);
        mTvCardPwd.setVisibility(View.GONE);
        mTvCardPwdCp.setVisibility(View.GONE);
        mTvWarmTips.setVisibility(View.VISIBLE);
        mTvWarmTipsContent.setVisibility(View.VISIBLE);
        mLayoutWarmHint.setVisibility(View.GONE);
        String warmTips = ExtendIniManager.getInstance().getValue("warmingTips","exchangeCardWarmTips");
        if(!TextUtils.isEmpty(warmTips)){
            mTvWarmTipsContent.setText(warmTips);
        }else{
            mTvWarmTipsContent.setText("您已提交成功，客服美眉会在1～3个工作日派发，耐心等待哟～");
        }

    }
}
