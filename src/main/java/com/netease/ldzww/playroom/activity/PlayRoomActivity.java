/*
 * Screen for one play room. It reads the goods and room ids from its intent, shows a connecting
 * state, and hands the video views to PlayRoomPresenter, which drives connection, queueing, play
 * and results by calling back the public show, hide, handle and set methods here. User input goes
 * the other way: clicks and the direction buttons' touches become presenter calls such as
 * doClickStatusBtn, doWwjMove, doWWjStop and doWwjCatch. Sound comes from a shared
 * background-music player and a SoundManager, both gated by preferences, and barrage text from a
 * DanmuTool that exists only once the video shows. The presenter is initialised on the first
 * onResume, and onDestroy dismisses every tracked dialog and releases the tools.
 */
package com.netease.ldzww.playroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RawRes;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.Audience;
import com.netease.ldzww.http.model.GoodsInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.RecentCatchInfo;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.receiver.WinRecordReceiver;
import com.netease.ldzww.main.view.AnimationImageView;
import com.netease.ldzww.main.view.GuideView;
import com.netease.ldzww.main.view.OperationView;
import com.netease.ldzww.main.view.TipsViewPlayRoom;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;
import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;
import com.netease.ldzww.playroom.presenter.PlayRoomPresenter;
import com.netease.ldzww.playroom.tools.BgMusicPlayTool;
import com.netease.ldzww.playroom.tools.DanmuTool;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.playroom.tools.SoundManager;
import com.netease.ldzww.playroom.view.ReadyCountDownDialog;
import com.netease.ldzww.playroom.view.ResultFailDialog;
import com.netease.ldzww.playroom.view.ResultSuccessDialog;
import com.netease.ldzww.playroom.view.UserPicView;
import com.netease.ldzww.playroom.view.adapter.RecentCatchRecordAdapter;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.usercenter.activity.GoodsListActivity;
import com.netease.ldzww.usercenter.activity.RechargeActivity;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.RechargeGuideManager;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import plugin.webview.AppPreferences;
import plugin.webview.PlayRoomConstants;
import plugin.webview.StringUtils;

/**
 * The annotation and the type parameter both name PlayRoomPresenter, the type that getPresenter
 * returns.
 */
@RequiresPresenter(PlayRoomPresenter.class)
public class PlayRoomActivity extends ZwwBaseActivity<PlayRoomPresenter> implements
        View.OnClickListener,
        View.OnTouchListener,
        RecentCatchRecordAdapter.OnRecentCatchItemClickListener {

    /**
     * Passed to initPresenter as its first argument on the first resume.
     */
    public static final String PLAN_NIM = "nim";
    /**
     * Intent extra keys read in init; a missing or empty goods id closes the screen there.
     */
    public static final String PARAM_GOODS_ID = "goodsId";
    public static final String PARAM_GOODS_NAME = "goodsName";
    public static final String PARAM_SPECIFIED_ROOM_ID = "specifiedRoomId";
    public static final String PARAM_FROM_USER_CONFIRM = "fromUserConfirm";
    /**
     * Request code checked in onActivityResult together with
     * PlayRoomUserGuideActivity.RESULT_CODE.
     */
    public static final int REQUEST_CODE = 1;

    private ScrollView mBaseScrollView;
    private RelativeLayout mLayoutRoot;
    private ImageButton mIvBack;
    private ImageView mIvSwitchCamera;
    private TextView mTvTitle;
    private TextView mTvReCharge;
    private TextView mTvCostCoins;
    private TextView mTvTotalCoins;
    private RelativeLayout mLayoutVideoInfo;
    private RelativeLayout mLayoutGuideContainer;
    private RelativeLayout mLayoutPlayingPlayer;
    private ImageView mPlayingPlayerAvatar;
    private TextView mTvGamePlayerName;
    private TextView mTvAudienceNum;
    private TextView mTvBadNetworkTip;
    private RelativeLayout mLayoutStatus;
    private TextView mTvStatus;
    private TextView mTvAppointStatus;
    private TextView mTvNumQueue;
    private ImageButton mBtnStatus;
    private RelativeLayout mCoinsInfoLayout;
    private TextView mTvCountDown;
    private ImageView mIvReadyGo;
    private View mTestVideoView;
    private ScrollView mVideoInfoViewLayout;
    private RelativeLayout mLayoutShowVideo;
    private CardView mCardViewVideoDetail;
    private TextView mTvRechargeGuide;
    private ImageView mIvFeedback;

    private NEVideoView mVideoView;
    private NEVideoView mVideoViewBack;

    private CustomAVChatSurfaceViewRenderer mAvChatSurfaceViewRenderer;

    private View mViewPlayControl;
    private ImageButton mBtnLeft;
    private ImageButton mBtnRight;
    private ImageButton mBtnUp;
    private ImageButton mBtnDown;
    private ImageButton mBtnCatch;

    private ImageView mImageWordDetail1;

    private RecyclerView mRVCatchRecent;
    private RelativeLayout layoutEmptyData;

    private ImageView mIvDecoration;

    private DanmakuView mDanmakuView;

    private RelativeLayout mShareLayout;
    private ImageView mIvShareAward;
    private WinRecordReceiver mWinRecordRecevicer;
    private ImageButton mIvLike;
    private ImageButton mIvDislike;
    private ImageButton mIvDanmuSwitch;

    private ImageView mIvGoodsLoadingPic;
    private TextView mIvGoodsLoadingDesc;
    private LinearLayout mLlGoodsLoading;
    private ImageView mIvBgInitConnecting;
    private OperationView mOperationView;

    private UserPicView mIvAudiencePic1;
    private UserPicView mIvAudiencePic2;
    private UserPicView mIvAudiencePic3;

    private View mViewNewUserGuide;

    /**
     * The second on the countdown at which the looping time_not_much sound starts. 10 is kept only
     * if the config read throws, and an empty config value gives 1.
     */
    private int mGameTipLeftCount = 10;
    /**
     * Minimum milliseconds between two of the user's own barrage messages; the config gives
     * seconds, so 2 becomes 2000.
     */
    private int mBarrageIntervalTime = 1000;

    /**
     * True when the goods' coin type is 1; passed on to the success dialog.
     */
    private boolean mCoinType;
    private ResultSuccessDialog mSuccessDialog;
    private ResultFailDialog mFailDialog;
    private ReadyCountDownDialog mReadyCountDownDialog;
    private Dialog mOrderConflictDialog;
    private Dialog mQuitConfirmDialog;

    private String mGoodsId;
    private String mGoodsName;
    private String mGoodsSuccessUrl;
    /**
     * Room id from the intent, replaced by setCurrentRoomId, copied into ServerClock on each
     * resume and cleared there on destroy.
     */
    private String mRoomId;
    private int mGoodsPrice;
    private String mPlayingUserId;
    private String mPlayingUserPic;
    /**
     * True until the first doResumeTask, which initialises the presenter instead of resuming
     * sounds.
     */
    private boolean mFirstInit = true;
    private boolean mFromUserConfirm = false;
    /**
     * True once the video first shows and whenever another user plays, false while this user
     * plays. It decides whether like and dislike appear.
     */
    private boolean mIsWatching;

    private ObjectAnimator mGoodsLoadingPicAnimator;
    private RecentCatchRecordAdapter mRecentCatchRecordAdapter;
    private List<RecentCatchInfo> mCatchInfoList;

    private CustomBroadcastReceiver mReceiver;
    private DanmuTool mDanmuTool;
    private SoundManager mSoundPoolTool;

    private GuideView mGuideView;
    private TipsViewPlayRoom mTipsView;
    private Handler mHandler = new Handler();
    /**
     * Hole radius of the guide overlay, kept so mRunnable can slide the hand image in from radius
     * + 20 pixels.
     */
    private int radius;
    /**
     * Starts at creation time, so a like or dislike within one barrage interval of opening the
     * screen sends nothing.
     */
    private long lastSendTime = System.currentTimeMillis();

    /**
     * The raw sounds handed to SoundManager; ids passed to playGameSoundEffect and
     * pauseGameSoundEffect all come from this list.
     */
    private static final List<Integer> AUDIO_LIST = new ArrayList<Integer>() {{
        add(R.raw.btn_pressed_sound);
        add(R.raw.ready_go);
        add(R.raw.result_success);
        add(R.raw.result_fail);
        add(R.raw.sound_catching);
        add(R.raw.time_not_much);
    }};
    /**
     * Shared singleton player, so its play, pause, resume and stop calls act on whatever music it
     * currently holds.
     */
    private BgMusicPlayTool mBgMusicMediaPlayTool = BgMusicPlayTool.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_room);

        // bindViews, setListener and init run in this order because each later step reads views
        // the earlier one found.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mBaseScrollView = (ScrollView) findViewById(R.id.room_base_scroll_view);
        mIvBack = (ImageButton) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSwitchCamera = (ImageView) findViewById(R.id.iv_switch);
        mTvReCharge = (TextView) findViewById(R.id.tv_recharge);
        mTvCostCoins = (TextView) findViewById(R.id.tv_cost_coins);
        mTvTotalCoins = (TextView) findViewById(R.id.tv_total_coins);
        mLayoutVideoInfo = (RelativeLayout) findViewById(R.id.layout_other_info);
        mLayoutGuideContainer = (RelativeLayout) findViewById(R.id.layout_guide_container);
        mLayoutPlayingPlayer = (RelativeLayout) findViewById(R.id.layout_playing_player);
        mPlayingPlayerAvatar = (ImageView) findViewById(R.id.iv_player_avatar);
        mTvAudienceNum = (TextView) findViewById(R.id.tv_audience_num);
        mTvBadNetworkTip = (TextView) findViewById(R.id.tv_bad_network_tip);
        mLayoutStatus = (RelativeLayout) findViewById(R.id.layout_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvAppointStatus = (TextView) findViewById(R.id.tv_status_appoint);
        mTvNumQueue = (TextView) findViewById(R.id.tv_num_queue);
        mBtnStatus = (ImageButton) findViewById(R.id.btn_status);
        mCoinsInfoLayout = (RelativeLayout) findViewById(R.id.layout_coin_info);
        mTvCountDown = (TextView) findViewById(R.id.tv_count_down);
        mIvReadyGo = (ImageView) findViewById(R.id.iv_ready_go);
        mTestVideoView = findViewById(R.id.iv_test_view);
        mVideoInfoViewLayout = (ScrollView) findViewById(R.id.layout_all_video_info);
        mLayoutShowVideo = (RelativeLayout) findViewById(R.id.layout_show_video);
        mCardViewVideoDetail = (CardView) findViewById(R.id.layout_video_detail);
        mTvRechargeGuide = (TextView) findViewById(R.id.tv_rechargeGuide);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoViewBack = (NEVideoView) findViewById(R.id.video_view_back);
        mAvChatSurfaceViewRenderer = (CustomAVChatSurfaceViewRenderer) findViewById(R.id.avchat_view);
        mViewPlayControl = findViewById(R.id.view_play_control);
        mViewNewUserGuide = findViewById(R.id.view_new_user_guide);
        mBtnLeft = (ImageButton) findViewById(R.id.left_btn);
        mBtnRight = (ImageButton) findViewById(R.id.right_btn);
        mBtnUp = (ImageButton) findViewById(R.id.up_btn);
        mBtnDown = (ImageButton) findViewById(R.id.down_btn);
        mBtnCatch = (ImageButton) findViewById(R.id.go_btn);
        mImageWordDetail1 = (ImageView) findViewById(R.id.image_word_detail1);
        mRVCatchRecent = (RecyclerView) findViewById(R.id.rvRecentCatchList);
        layoutEmptyData = (RelativeLayout) findViewById(R.id.layout_empty_recent_catch);
        mDanmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
        mShareLayout = (RelativeLayout) findViewById(R.id.layout_share);
        mIvShareAward = (ImageView) findViewById(R.id.iv_share_award);
        mIvLike = (ImageButton) findViewById(R.id.iv_like);
        mIvDislike = (ImageButton) findViewById(R.id.iv_dislike);
        mIvDanmuSwitch = (ImageButton) findViewById(R.id.iv_danmu_switch);
        mIvGoodsLoadingPic = (ImageView) findViewById(R.id.iv_goods_loading_pic);
        mIvGoodsLoadingDesc = (TextView) findViewById(R.id.iv_goods_loading_desc);
        mLlGoodsLoading = (LinearLayout) findViewById(R.id.ll_goods_loading);
        mIvBgInitConnecting = (ImageView) findViewById(R.id.ivBgInitConnecting);
        mOperationView = (OperationView) findViewById(R.id.operation_view);
        mIvAudiencePic1 = (UserPicView) findViewById(R.id.iv_audience_pic1);
        mIvAudiencePic2 = (UserPicView) findViewById(R.id.iv_audience_pic2);
        mIvAudiencePic3 = (UserPicView) findViewById(R.id.iv_audience_pic3);
        mTvGamePlayerName = (TextView) findViewById(R.id.tv_game_player);
        mIvDecoration = (ImageView) findViewById(R.id.iv_decoration);
        mIvFeedback = (ImageView) findViewById(R.id.iv_feedback);
    }

    @Override
    protected void setListener() {
        // Plain buttons use clicks, while the four direction buttons use touches, so a press and a
        // release can become move and stop.
        mBtnCatch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvSwitchCamera.setOnClickListener(this);
        mTvReCharge.setOnClickListener(this);
        mBtnStatus.setOnClickListener(this);
        mTvRechargeGuide.setOnClickListener(this);

        mBtnLeft.setOnTouchListener(this);
        mBtnRight.setOnTouchListener(this);
        mBtnUp.setOnTouchListener(this);
        mBtnDown.setOnTouchListener(this);

        mLayoutPlayingPlayer.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);

        mIvLike.setOnClickListener(this);
        mIvDislike.setOnClickListener(this);
        mIvDanmuSwitch.setOnClickListener(this);
        mIvFeedback.setOnClickListener(this);
    }

    public void refreshPlayRoomFloat(OperationFloat operationFloat) {
        // The float is shown only when it has an image URL; an empty URL leaves the view's
        // visibility as it was.
        if (!TextUtils.isEmpty(operationFloat.getImage_url())) {
            mOperationView.setVisibility(View.VISIBLE);
            mOperationView.setOperationFloat(operationFloat);
        }
    }

    @Override
    protected void init() {
        setStatusbarResource(R.color.basicres_color_std_yellow);
        // A missing goods id shows a toast and finishes, and the return stops the rest of init
        // from running on a closing screen. With no intent at all, setup continues with null ids.
        if (getIntent() != null) {
            Intent intent = getIntent();
            mGoodsId = intent.getStringExtra(PARAM_GOODS_ID);
            mGoodsName = intent.getStringExtra(PARAM_GOODS_NAME);
            mRoomId = intent.getStringExtra(PARAM_SPECIFIED_ROOM_ID);
            mFromUserConfirm = intent.getBooleanExtra(PARAM_FROM_USER_CONFIRM, false);

            if (TextUtils.isEmpty(mGoodsId)) {
                showShortToast("房间信息错误，请稍后再试");

                finish();
                return;
            }
        }

        try {
            String timeTipCount = ExtendIniManager.getInstance().getValue("GameTimeProperty", "timeTipCount");
            String barrageFrequencyTimeInterval = ExtendIniManager.getInstance().getValue("GameTimeProperty", "barrageFrequencyTimeInterval");
            mGameTipLeftCount = TextUtils.isEmpty(timeTipCount) ? 1 : Integer.parseInt(timeTipCount);
            // For example, a barrageFrequencyTimeInterval of 3 gives 3000 ms. A non-numeric tip
            // count throws first and leaves 10 and 1000 unchanged, while a non-numeric interval
            // leaves the already parsed tip count in place.
            mBarrageIntervalTime = TextUtils.isEmpty(barrageFrequencyTimeInterval) ? 1000 :Integer.parseInt(barrageFrequencyTimeInterval)*1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built here, before any sound can be requested; onDestroy releases it.
        mSoundPoolTool = new SoundManager(AUDIO_LIST);


        if (!TextUtils.isEmpty(mGoodsName)) {
            mTvTitle.setText(mGoodsName);
        }

        // The status button starts disabled and grey with the connecting caption, until another
        // show method sets a new state.
        showInitConnectingViews();
        registerBroadcast();
        //初始化列表
        mCatchInfoList = new ArrayList<>();
        // The adapter keeps a reference to this list, so showRecentCatchList refills it in place
        // rather than replacing it.
        mRecentCatchRecordAdapter = new RecentCatchRecordAdapter(this, mCatchInfoList);
        mRecentCatchRecordAdapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVCatchRecent.setLayoutManager(manager);
        mRVCatchRecent.setAdapter(mRecentCatchRecordAdapter);

        // Runs once, just before the first draw of the info layout, to size the containers from
        // the screen width. Returning false cancels that frame so the next one uses the new
        // heights, and removing the listener keeps it from running again.
        mVideoInfoViewLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setVideoInfoViewLayout();
                mVideoInfoViewLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // Math.random picks one of the two decorations with even odds.
        if (Math.random() > 0.5) {
            mIvDecoration.setImageResource(R.drawable.play_room_flower);
        } else {
            mIvDecoration.setImageResource(R.drawable.play_room_mountain);
        }

        // The share award badge shows only when the shareReward switch in the extended config is
        // exactly "1".
        if ("1".equals(ExtendIniManager.getInstance().getValue("switch", "shareReward"))){
            mIvShareAward.setVisibility(View.VISIBLE);
        }else{
            mIvShareAward.setVisibility(View.GONE);
        }

    }

    private void startShowGoodsLoadingPic() {
        // Loads the goods' win picture with every disk cache enabled; the picture is used only
        // when it arrives while the loading layout is still visible.
        Glide.with(getApplicationContext())
                .load(mGoodsSuccessUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        // The untyped SimpleTarget hands over an Object, which is cast to
                        // GlideDrawable here.
                        showDrawable((GlideDrawable) resource, glideAnimation);
                    }

                    public void showDrawable(final GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The visibility check runs when the image is ready, and the 500 ms delay
                        // comes after it. The caption is the goods name with a suffix, passed to
                        // StringUtils.ellipsize with 8, before the wobble starts.
                        if (mLlGoodsLoading.getVisibility() == View.VISIBLE) {
                            mIvGoodsLoadingPic.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIvGoodsLoadingPic.setImageDrawable(drawable);
                                    mIvGoodsLoadingPic.setVisibility(View.VISIBLE);
                                    mIvGoodsLoadingDesc.setText(StringUtils.ellipsize(StringUtils.concat(mGoodsName, "-代抓"), 8));
                                    mIvGoodsLoadingDesc.setVisibility(View.VISIBLE);
                                    startGoodsLoadingAnim();
                                }
                            }, 500);
                        }
                    }
                });
    }

    public void handleGoodsInfo(GoodsInfo goodsInfo) {
        // The fields are set first because startShowGoodsLoadingPic at the end reads
        // mGoodsSuccessUrl, and its delayed caption reads mGoodsName.
        mGoodsPrice = goodsInfo.getRealPrice();
        mGoodsName = goodsInfo.getGoodsName();
        mGoodsSuccessUrl = goodsInfo.getGoodsWinPicUrl();
        mCoinType = goodsInfo.getCoinType() == 1;
        mTvCostCoins.setText(getString(R.string.price_one_game, mGoodsPrice));
        if (!TextUtils.isEmpty(mGoodsName)) {
            mTvTitle.setText(mGoodsName);
        }
        getPresenter().getRecentCatchList(goodsInfo.getGoodsId() + "");

        // The detail image loads only when a URL exists, and the default goods icon shows while it
        // loads.
        if (!TextUtils.isEmpty(goodsInfo.getGoodsDetailPicUrl())) {
            Glide.with(getApplicationContext())
                    .load(goodsInfo.getGoodsDetailPicUrl())
                    .placeholder(R.drawable.goods_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(new GlideDrawableImageViewTarget(mImageWordDetail1));
        }

        startShowGoodsLoadingPic();
    }

    public void setCurrentRoomId(String roomId) {
        // Keeps ServerClock's room id in step with this screen's.
        mRoomId = roomId;
        ServerClock.getInstance().setCurrentRoomId(mRoomId);
    }

    private void refreshDanmuSwitchStatus() {
        // Like and dislike show only when barrage is on and the user is watching; with barrage off
        // they are hidden whatever mIsWatching is.
        if (AppPreferences.getInstance().isGameDanmakuOn()) {
            mIvDanmuSwitch.setSelected(true);
            if (mIsWatching) {
                mIvLike.setVisibility(View.VISIBLE);
                mIvDislike.setVisibility(View.VISIBLE);
            } else {
                mIvLike.setVisibility(View.GONE);
                mIvDislike.setVisibility(View.GONE);
            }

        } else {
            mIvDanmuSwitch.setSelected(false);
            mIvLike.setVisibility(View.GONE);
            mIvDislike.setVisibility(View.GONE);
        }
    }


    private void setVideoInfoViewLayout() {
        // All four containers get the same height from getViewLayoutHeight.
        int height = getViewLayoutHeight();
        ViewGroup.LayoutParams mLayoutShowVideoParams = mLayoutShowVideo.getLayoutParams();
        mLayoutShowVideoParams.height = height;
        mLayoutShowVideo.setLayoutParams(mLayoutShowVideoParams);

        ViewGroup.LayoutParams mCardViewVideoDetailParams = mCardViewVideoDetail.getLayoutParams();
        mCardViewVideoDetailParams.height = height;
        mCardViewVideoDetail.setLayoutParams(mCardViewVideoDetailParams);

        ViewGroup.LayoutParams mLayoutVideoInfoParams = mLayoutVideoInfo.getLayoutParams();
        mLayoutVideoInfoParams.height = height;
        mLayoutVideoInfo.setLayoutParams(mLayoutVideoInfoParams);

        ViewGroup.LayoutParams mLayoutGuideContainerParams = mLayoutGuideContainer.getLayoutParams();
        mLayoutGuideContainerParams.height = height;
        mLayoutGuideContainer.setLayoutParams(mLayoutGuideContainerParams);
    }

    private int getViewLayoutWidth() {
        // Screen width less 20 dp, read through the application context held by AppServices.
        return StringUtils.getScreenWidth(AppServices.getInstance().getContext()) - StringUtils.dp2px(AppServices.getInstance().getContext(), 20);
    }

    private int getViewLayoutHeight() {
        // Keeps a 480:548 ratio with integer division: a 1080 px screen at 3x density gives 1080 −
        // 60 = 1020, and 1020 × 548 / 480 = 1164.
        return getViewLayoutWidth() * 548 / 480;
    }

    private void registerBroadcast() {
        // These three actions arrive at CustomBroadcastReceiver, which stays registered until
        // onDestroy, even while the screen is stopped.
        mReceiver = new CustomBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_ready_queue_middle");
        filter.addAction("action_ready_after_game_result");
        filter.addAction("action_hide_order_conflict_dialog");
        registerReceiver(mReceiver, filter);
    }

    private void showInitConnectingViews() {
        showConnectingBtn();
    }

    private void startGoodsLoadingAnim() {
        // Swings the picture from −20° to 20°, back to −20° and then to 0° in one 1000 ms run.
        mGoodsLoadingPicAnimator = ObjectAnimator.ofFloat(mIvGoodsLoadingPic, "rotation", -20.0f, 20.0f, -20.0f, 0.0f).setDuration(1000);
        mGoodsLoadingPicAnimator.start();
    }

    private void stopGoodsLoadingAnim() {
        // The hide waits 1000 ms, and the animator is cancelled first if one was started.
        mIvGoodsLoadingPic.postDelayed(new Runnable() {
            public void run() {
                if (mGoodsLoadingPicAnimator != null) {
                    mGoodsLoadingPicAnimator.cancel();
                }
                mLlGoodsLoading.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doResumeTask();
        // The win-record receiver is created once but registered on every resume and unregistered
        // on every pause, so it listens only while this screen is in front.
        if (mWinRecordRecevicer == null) {
            mWinRecordRecevicer = new WinRecordReceiver(this, mLayoutRoot);
            mWinRecordRecevicer.setTopOffset(StringUtils.dp2px(this, 120));
        }
        //注册监听广播的Intent
        IntentFilter WinRecordReceiverFilter = new IntentFilter();
        WinRecordReceiverFilter.addAction("action_on_winrecord_received");
        registerReceiver(mWinRecordRecevicer, WinRecordReceiverFilter);
        mWinRecordRecevicer.showNextMessage();
    }

    private void doResumeTask() {
        // The first call hands the plan, ids, both video views, the renderer and the scroll view
        // to the presenter; later calls resume music and sound instead.
        if (mFirstInit) {
            getPresenter().initPresenter(PLAN_NIM, mGoodsId, mRoomId, mVideoView, mVideoViewBack, mAvChatSurfaceViewRenderer, mBaseScrollView);
            mFirstInit = false;
        } else {
            mBgMusicMediaPlayTool.resume();
            mSoundPoolTool.autoResume();
        }
        // Coins and the float are fetched again on every resume, and the danmu tool resumes once
        // it exists.
        getPresenter().getTotalCoins();
        getPresenter().getPlayRoomFloat(mGoodsId);

        if (mDanmuTool != null) {
            mDanmuTool.resume();
        }

        ServerClock.getInstance().setCurrentRoomId(mRoomId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the user guide with its RESULT_CODE repeats the resume work.
        if (requestCode == REQUEST_CODE && resultCode == PlayRoomUserGuideActivity.RESULT_CODE) {
            doResumeTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration made in onResume.
        if (mWinRecordRecevicer != null) {
            unregisterReceiver(mWinRecordRecevicer);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Barrage, music and sound effects pause on stop and are resumed in doResumeTask.
        if (mDanmuTool != null) {
            mDanmuTool.pause();
        }
        mBgMusicMediaPlayTool.pause();
        mSoundPoolTool.autoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerBroadcast in init.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        mBgMusicMediaPlayTool.stop();

        // Each dialog still showing is dismissed through Monitor, so none stays up after the
        // activity.
        if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
            Monitor.dismissDialog(mSuccessDialog);
        }
        if (mFailDialog != null && mFailDialog.isShowing()) {
            Monitor.dismissDialog(mFailDialog);
        }
        if (mReadyCountDownDialog != null && mReadyCountDownDialog.isShowing()) {
            Monitor.dismissDialog(mReadyCountDownDialog);
        }
        if (mOrderConflictDialog != null && mOrderConflictDialog.isShowing()) {
            Monitor.dismissDialog(mOrderConflictDialog);
        }
        if (mQuitConfirmDialog != null && mQuitConfirmDialog.isShowing()) {
            Monitor.dismissDialog(mQuitConfirmDialog);
        }
        if (mDanmuTool != null) {
            mDanmuTool.release();
        }
        if (mSoundPoolTool != null) {
            mSoundPoolTool.release();
        }
        ServerClock.getInstance().setCurrentRoomId("");

        if (mGoodsLoadingPicAnimator != null) {
            mGoodsLoadingPicAnimator.cancel();
        }

        if (mWinRecordRecevicer != null) {
            mWinRecordRecevicer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // During a game, back asks for confirmation instead of leaving.
        if (getPresenter().isGaming()) {
            showPlayingQuitTipDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (getPresenter().isGaming()) {
                    showPlayingQuitTipDialog();
                } else {
                    finish();
                }
                break;
            case R.id.layout_share:
                ShareActivity.startShareActivity(this, mGoodsName, mGoodsId, mGoodsSuccessUrl, "", "share_room");
                break;
            case R.id.tv_rechargeGuide:
            case R.id.tv_recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.go_btn:
                // Logs the tap, hides the new-user hint if it is showing, plays the press sound
                // and asks the presenter to catch.
                doBiggerLog("click catch");
                if (mViewNewUserGuide != null && mViewNewUserGuide.getVisibility() == View.VISIBLE) {
                    mViewNewUserGuide.setVisibility(View.GONE);
                }
                playGameSoundEffect(R.raw.btn_pressed_sound, false);
                getPresenter().doWwjCatch();
                break;
            case R.id.iv_switch:
                getPresenter().switchCamera();
                playGameSoundEffect(R.raw.btn_pressed_sound, false);
                break;
            case R.id.layout_playing_player:
                jumpToGoodsList(mPlayingUserId, mPlayingUserPic);
                break;
            // While playing, feedback opens only after a confirm dialog. Otherwise the feedback
            // URI goes straight to the UI bus, where the first router that accepts it opens it.
            case R.id.iv_feedback:
                if (getPresenter().isGaming()) {
                    showPlayingFeedbackTipDialog();
                } else {
                    AppServices.getUiBusService().openUri("ldzww://feedback?entrance=房间页", null);
                }
                break;

            case R.id.iv_like:
                playAniation(mIvLike, true);
                // A cheer is sent and shown only when the danmu tool exists and the interval check
                // passes; the button animates either way.
                if (mDanmuTool != null && checkLastSendTime()) {
                    String msg = mDanmuTool.randomCheerText();
                    getPresenter().sendBarrageMessage(msg);
                    addBarrageMessage(msg, true);
                }
                break;
            case R.id.iv_dislike:
                playAniation(mIvDislike, false);
                if (mDanmuTool != null && checkLastSendTime()) {
                    String msg = mDanmuTool.randomJeerText();
                    getPresenter().sendBarrageMessage(msg);
                    addBarrageMessage(msg, true);
                }
                break;
            case R.id.iv_danmu_switch:
                // Flips the stored barrage preference; turning it off also clears the messages
                // already on screen.
                if (AppPreferences.getInstance().isGameDanmakuOn()) {
                    mIvDanmuSwitch.setSelected(false);
                    AppPreferences.getInstance().setGameDanmakuOn(false);
                    refreshDanmuSwitchStatus();
                    if (mDanmuTool != null) {
                        mDanmuTool.clear();
                    }
                } else {
                    mIvDanmuSwitch.setSelected(true);
                    AppPreferences.getInstance().setGameDanmakuOn(true);
                    refreshDanmuSwitchStatus();
                }
                break;


            case R.id.btn_status:
                playGameSoundEffect(R.raw.btn_pressed_sound, false);
                getPresenter().doClickStatusBtn();
                break;
            default:
                break;
        }

    }

    private boolean checkLastSendTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // With a 1000 ms interval, a last send at 10000 and now at 10500 is refused; now at 11200
        // is accepted and moves the last send time to 11200.
        if ((currentTimeMillis - lastSendTime) < mBarrageIntervalTime) {
            Log.i("message", "1s内只能发送一条弹幕");
            return false;
        } else {
            lastSendTime = currentTimeMillis;
            return true;
        }
    }

    private void showPlayingQuitTipDialog() {
        // The quit and feedback confirmations share mQuitConfirmDialog, so only the latest one is
        // tracked and dismissed later; cancel has no handler.
        mQuitConfirmDialog = showAlertDialog(null, getString(R.string.playing_quit_tip), getString(R.string.cancel), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                doBiggerLog("leave room while playing");
                finish();
            }
        });
    }

    private void showPlayingFeedbackTipDialog() {
        mQuitConfirmDialog = showAlertDialog(null, getString(R.string.playing_feedback_tip), getString(R.string.cancel), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                doBiggerLog("go to feedback while playing");
                AppServices.getUiBusService().openUri("ldzww://feedback?entrance=房间页", null);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on a direction button starts a move that way and plays the press sound.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.left_btn:
                    getPresenter().doWwjMove(PlayRoomConstants.Direction.DIRECT_LEFT);
                    break;
                case R.id.up_btn:
                    getPresenter().doWwjMove(PlayRoomConstants.Direction.DIRECT_FORWARD);
                    break;
                case R.id.right_btn:
                    getPresenter().doWwjMove(PlayRoomConstants.Direction.DIRECT_RIGHT);
                    break;
                case R.id.down_btn:
                    getPresenter().doWwjMove(PlayRoomConstants.Direction.DIRECT_BACK);
                    break;
                default:
                    break;
            }
            playGameSoundEffect(R.raw.btn_pressed_sound, false);
        }
        // Release and cancel both call doWWjStop, so a finger dragged off the button, or a touch
        // taken over by the scroll view, still ends the move.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getPresenter().doWWjStop();
        }
        // Returning false lets the button's own touch handling, such as its pressed state,
        // continue.
        return false;
    }

    public void showOrderConflictDialog() {
        // Continuing calls doClickStatusBtn again; the dialog can also be closed by the
        // hide-order-conflict broadcast.
        mOrderConflictDialog = showAlertDialog(getString(R.string.appoint_tip), getString(R.string.appoint_warn), getString(R.string.cancel), null, getString(R.string.continue_to_appoint), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                getPresenter().doClickStatusBtn();
            }
        });
    }

    private void playRoomBackgroundMusic() {
        // The room music loops and plays only when its preference is on.
        if (AppPreferences.getInstance().isRoomBackgroundMusicOn()) {
            mBgMusicMediaPlayTool.play(this, R.raw.bg_room, true);
        }
    }

    /**
     * 播放游戏音效
     *
     * @param loop 是否循环播放
     */
    private void playGameSoundEffect(@RawRes int resId, boolean loop) {
        // Effects follow the game-music preference, while pausing in pauseGameSoundEffect is not
        // gated by it.
        if (AppPreferences.getInstance().isGameMusicOn()) {
            mSoundPoolTool.play(resId, loop);
        }
    }

    private void pauseGameSoundEffect(@RawRes int resId) {
        mSoundPoolTool.pause(resId);
    }

    public boolean fromUserConfirm() {
        return mFromUserConfirm;
    }

    public void showLoading(String msg) {
    }

    public void hideLoading() {
    }

    public void showToast(String msg) {
        showShortToast(msg);
    }

    public void showErrDialog(String msg) {
        showAlertDialog(null, msg, getString(R.string.i_know), null);
    }

    public void onRoomMaintance() {
        // These three failures show a short toast through Monitor and then close the screen.
        Monitor.showToast(Toast.makeText(this, getString(R.string.room_maintance), Toast.LENGTH_SHORT));
        finish();
    }

    public void onGetEnterRoomInfoFail(String msg) {
        Monitor.showToast(Toast.makeText(this, msg, Toast.LENGTH_SHORT));
        finish();
    }

    public void onRtmpVideoConnectFail() {
        Monitor.showToast(Toast.makeText(this, getString(R.string.fail_to_connect_video), Toast.LENGTH_SHORT));
        finish();
    }

    public void hideLoadingRtmpVideoViews() {
        // Called once the video is ready. The loading picture is hidden after its delay, the info
        // layout and music start, a DanmuTool is bound to the view, and the user counts as
        // watching.
        doBiggerLog("hideLoadingRtmpVideoViews");
        stopGoodsLoadingAnim();
        mIvBgInitConnecting.setVisibility(View.GONE);
        mLayoutVideoInfo.setVisibility(View.VISIBLE);
        playRoomBackgroundMusic();

        // Until this point mDanmuTool is null, so barrage messages and cheers before the video
        // shows are dropped.
        mDanmuTool = new DanmuTool();
        mDanmuTool.bindView(mDanmakuView);

        mIsWatching = true;
        refreshDanmuSwitchStatus();
    }

    public void showTestVideoView(boolean isShow) {
        mTestVideoView.setVisibility(View.GONE);
    }

    public void showBadNetwork(boolean isShow) {
        mTvBadNetworkTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showTotalCoins(int coins, String rechargeGuide) {
        // An empty guide text hides the recharge hint. A non-empty one is shown only while the
        // coins layout is visible, that is, outside play.
        mTvTotalCoins.setText(getString(R.string.coins_num, coins));

        if (!TextUtils.isEmpty(rechargeGuide)) {
            mTvRechargeGuide.setText(rechargeGuide);
            if (mCoinsInfoLayout.getVisibility() == View.VISIBLE) {
                mTvRechargeGuide.setVisibility(View.VISIBLE);
            }
        } else {
            mTvRechargeGuide.setVisibility(View.GONE);
        }
    }

    public void showPlayingError() {
        // Acknowledging this error finishes the screen.
        showAlertDialog(null, getString(R.string.playing_error), getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        }, null, null, false, false);
    }

    public void showNoRoomError(String msg) {
        showAlertDialog(null, msg, getString(R.string.i_know),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                },
                null,
                null, false, false);
    }

    public void showNotEnoughCoinsDialog() {
        // Opens SpeedRechargeActivity with no transition animation and pauses the room music; no
        // dialog is shown here.
        Intent intent = new Intent();
        intent.setClass(this, SpeedRechargeActivity.class);
        startActivity(intent);
        mBgMusicMediaPlayTool.pause();

        overridePendingTransition(0, 0);
    }

    public void showAudienceInfo(int audienceNum, List<Audience> audienceList) {
        // The count fills the audience_num string, and at most three pictures are updated.
        mTvAudienceNum.setText(this.getString(R.string.audience_num, audienceNum));
        updateAudiencePic(audienceList);
    }

    public void showPlayerPicAndName(String url, String playerName) {
        mLayoutPlayingPlayer.setVisibility(View.VISIBLE);
        // A null URL keeps the avatar as it is, and an empty name keeps the old name.
        if (url != null) {
            Glide.with(AppServices.getInstance().getContext()).
                    load(url).
                    dontAnimate().placeholder(R.drawable.pic_userhead).into(mPlayingPlayerAvatar);
        }
        if (!TextUtils.isEmpty(playerName)) {
            mTvGamePlayerName.setText(playerName);
        }
    }

    public void hidePlayingPlayerLayout() {
        mLayoutPlayingPlayer.setVisibility(View.GONE);
    }

    public void showConnectingBtn() {
        // Grey, disabled and captioned as connecting, with the queue and order texts hidden.
        mLayoutStatus.setVisibility(View.VISIBLE);
        mTvNumQueue.setVisibility(View.GONE);
        mTvAppointStatus.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);
        mBtnStatus.setEnabled(false);
        mBtnStatus.setBackgroundResource(R.drawable.btn_grey);
        mTvStatus.setText(getString(R.string.connecting));
    }

    public void showStartStatusBtn() {
        mLayoutStatus.setVisibility(View.VISIBLE);
        mTvNumQueue.setVisibility(View.GONE);
        mTvAppointStatus.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);
        mBtnStatus.setEnabled(true);
        mBtnStatus.setBackgroundResource(R.drawable.btn_start_selector);
        mTvStatus.setText(getString(R.string.start_game));

        // The guide overlay is tried only while none has been made on this screen. showGuideView
        // also checks the stored flag, so it appears at most once while that flag stays set.
        if (mGuideView == null) {
            showGuideView();
        }
    }

    public void showOrderStatusBtn(int numInQueue) {
        mLayoutStatus.setVisibility(View.VISIBLE);
        mTvStatus.setVisibility(View.GONE);
        mTvAppointStatus.setVisibility(View.VISIBLE);
        mBtnStatus.setEnabled(true);
        mBtnStatus.setBackgroundResource(R.drawable.btn_order_selector);
        mTvAppointStatus.setText(getString(R.string.order));

        // For example, 3 in the queue shows num_in_queue with 2, while 1, 0 or a negative count
        // hides the line.
        if (numInQueue == 1) {
            mTvNumQueue.setVisibility(View.GONE);
        } else if (numInQueue > 1) {
            mTvNumQueue.setVisibility(View.VISIBLE);
            mTvNumQueue.setText(getString(R.string.num_in_queue, numInQueue - 1));
        } else {
            mTvNumQueue.setVisibility(View.GONE);
        }

        if (mGuideView == null) {
            showGuideView();
        }
    }

    public void showCancelOrderBtn(int numInQueue) {
        mLayoutStatus.setVisibility(View.VISIBLE);
        mTvNumQueue.setVisibility(View.VISIBLE);
        mTvStatus.setVisibility(View.GONE);
        mTvAppointStatus.setVisibility(View.VISIBLE);
        mBtnStatus.setEnabled(true);
        mBtnStatus.setBackgroundResource(R.drawable.btn_order_selector);
        mTvAppointStatus.setText(getString(R.string.cancel_order));

        // For example, 1 shows the fixed next-turn caption, 4 shows num_ahead_in_queue with 3, and
        // 0 or less hides the line.
        if (numInQueue <= 0) {
            mTvNumQueue.setVisibility(View.GONE);
        } else if (numInQueue == 1) {
            mTvNumQueue.setText("下一个轮到你");
        } else {
            mTvNumQueue.setText(getString(R.string.num_ahead_in_queue, numInQueue - 1));
        }
    }

    public void hideStatusBtn() {
        mLayoutStatus.setVisibility(View.GONE);
    }

    /**
     * A request made while a countdown dialog is showing is dropped, along with its seconds value.
     */
    public void showReadyCountdownDialog(int sec) {
        //保证Dialog同时只有1个或者不存在
        if (mReadyCountDownDialog == null || !mReadyCountDownDialog.isShowing()) {
            doBiggerLog("showReadyCountdownDialog");
            mReadyCountDownDialog = new ReadyCountDownDialog(this, sec);
            mReadyCountDownDialog.setListener(mReadyCountDownDialogCallback);
            Monitor.showDialog(mReadyCountDownDialog);
        }
    }

    public void showPlayLayout(boolean show) {
        // Play controls and coin info swap visibility; outside play, the recharge hint shows only
        // when RechargeGuideManager has text.
        mViewPlayControl.setVisibility(show ? View.VISIBLE : View.GONE);
        mCoinsInfoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            mTvRechargeGuide.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(RechargeGuideManager.getInstance().getGuideText())) {
                mTvRechargeGuide.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hidePlayingInfoView() {
        mTvCountDown.setVisibility(View.GONE);
        mTvBadNetworkTip.setVisibility(View.GONE);
    }

    public void addBarrageMessage(String msg, boolean isSelfInfo) {
        // Dropped while the video is not yet shown or while the barrage preference is off.
        if (mDanmuTool != null && AppPreferences.getInstance().isGameDanmakuOn()) {
            mDanmuTool.addDanmaku(msg, isSelfInfo);
        }
    }

    public void onPlayingUserChanged(String userId) {
        // A null id counts as another player. When it is this user, like, dislike and win-record
        // messages are turned off; otherwise they return, with like and dislike gated on the
        // barrage preference.
        if (userId != null && userId.equals(UserSession.getInstance().getUserId())) {
            mIsWatching = false;
            mIvLike.setVisibility(View.GONE);
            mIvDislike.setVisibility(View.GONE);
            if (mWinRecordRecevicer != null) {
                mWinRecordRecevicer.setEnabled(false);
            }
        } else {
            mIsWatching = true;
            if (AppPreferences.getInstance().isGameDanmakuOn()) {
                mIvLike.setVisibility(View.VISIBLE);
                mIvDislike.setVisibility(View.VISIBLE);
            }
            if (mWinRecordRecevicer != null) {
                mWinRecordRecevicer.setEnabled(true);
            }
        }
    }

    public void handleReadyGoEvent(PlayRoomConstants.RoomReadyGoEvent roomReadyGoEvent) {
        switch (roomReadyGoEvent) {
            // Ready plays its sound and shows the ready image, go swaps the image, and hide
            // removes it.
            case EVENT_SHOW_READY:
                playGameSoundEffect(R.raw.ready_go, false);
                mIvReadyGo.setVisibility(View.VISIBLE);
                mIvReadyGo.setImageResource(R.drawable.icon_ready);
                break;
            case EVENT_SHOW_GO:
                mIvReadyGo.setImageResource(R.drawable.icon_go);
                break;
            case EVENT_HIDE_READY_GO:
                mIvReadyGo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void handleCountTime(int sec) {
        mTvCountDown.setText(sec + "s");
        mTvCountDown.setVisibility(View.VISIBLE);
        // With a tip count of 10, the count shows 10s and starts the looping warning sound, which
        // showCatchingViews pauses.
        if (sec == mGameTipLeftCount) {
            playGameSoundEffect(R.raw.time_not_much, true);
        }
        // At 30 seconds the new-user hint shows only the first time, which is recorded in
        // preferences; at 20 or less it is hidden.
        if (sec == 30) {
            if (!AppPreferences.getInstance().isPlayroomUserGuide2()) {
                AppPreferences.getInstance().setPlayroomUserGuide2(true);
                mViewNewUserGuide.setVisibility(View.VISIBLE);
            }
        } else if (sec <= 20) {
            mViewNewUserGuide.setVisibility(View.GONE);
        }
    }

    public void showCatchingViews() {
        // Swaps the countdown for the catching caption, pauses the music and the warning loop,
        // then plays the catching sound.
        mTvCountDown.setText(R.string.wwj_catching);
        mBgMusicMediaPlayTool.pause();
        pauseGameSoundEffect(R.raw.time_not_much);
        playGameSoundEffect(R.raw.sound_catching, false);
    }

    public void setPlayingUserId(String playingUserId) {
        this.mPlayingUserId = playingUserId;
    }

    public void setPlayingUserPic(String playingUserPic) {
        this.mPlayingUserPic = playingUserPic;
    }

    @Override
    public void onRecentCatchItemVideoClick(int position) {
        // Positions past the end of the list are ignored, and a row with an empty video URL opens
        // nothing.
        if (position < mCatchInfoList.size()) {
            Intent intent = new Intent();
            intent.setClass(this, NEVideoPlayerActivity.class);
            intent.putExtra("media_type", "livestream");
            intent.putExtra("decode_type", "software");

            String videoUrl = mCatchInfoList.get(position).getVideoUrl();
            Log.e("playroom_video", "url:" + videoUrl);

            if (!StringUtils.isEmpty(videoUrl)) {
                intent.putExtra("videoPath", videoUrl);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRecentCatchItemClick(int position) {
        // Same bound check; then the row's user decides between the own and the others' goods
        // list.
        if (position < mCatchInfoList.size()) {
            jumpToGoodsList(mCatchInfoList.get(position).getUserId(), mCatchInfoList.get(position).getUserPic());
        }
    }

    /**
     * One more and retry both open recharge and clear user confirm, while auto one more passes its
     * flag to the presenter.
     */
    private ResultSuccessDialog.ResultListener mSuccessDialogCallBack = new ResultSuccessDialog.ResultListener() {
        @Override
        public void onOneMore() {
            showNotEnoughCoinsDialog();
            getPresenter().setUserConfirm(false);
        }

        @Override
        public void onShare(String goodsName, String goodsId, String goodsPicUrl, String gameId) {
            ShareActivity.startShareActivity(PlayRoomActivity.this, goodsName, goodsId, goodsPicUrl, gameId, "share_game_success");
        }

        @Override
        public void onAutoOneMore(boolean isAuto) {
            getPresenter().setUserConfirm(isAuto);
        }
    };

    public void showGameSuccessDialog(boolean isAuto, String winGoodsId, String winGoodsName, String winGoodsUrl, String gameId) {
        //保证Dialog同时  只有1个或者不存在
        if (mSuccessDialog == null || !mSuccessDialog.isShowing()) {
            // An open quit or feedback confirmation is closed first, and the status bar and
            // countdown are hidden behind the result.
            if (mQuitConfirmDialog != null && mQuitConfirmDialog.isShowing()) {
                Monitor.dismissDialog(mQuitConfirmDialog);
            }
            doBiggerLog("showGameSuccessDialog");
            mLayoutStatus.setVisibility(View.GONE);
            mTvCountDown.setVisibility(View.GONE);
            playGameSoundEffect(R.raw.result_success, false);
            mSuccessDialog = new ResultSuccessDialog(PlayRoomActivity.this, isAuto, mCoinType, winGoodsName, winGoodsId, winGoodsUrl, gameId);
            mSuccessDialog.setResultListener(mSuccessDialogCallBack);
            // On dismiss the music returns, recent catches reload and, unless the result was
            // automatic, user confirm is cleared.
            mSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    playRoomBackgroundMusic();
                    getPresenter().getRecentCatchList(mGoodsId + "");
                    if (!isAuto) {
                        getPresenter().setUserConfirm(false);
                    }
                }
            });
            Monitor.showDialog(mSuccessDialog);
        }
    }

    private ResultFailDialog.ResultListener mFailDialogCallBack = new ResultFailDialog.ResultListener() {
        @Override
        public void onRetry() {
            showNotEnoughCoinsDialog();
            getPresenter().setUserConfirm(false);
        }

        @Override
        public void onCountDownEnd(boolean isAuto) {
            getPresenter().setUserConfirm(isAuto);
        }
    };

    public void showGameFailDialog(boolean isAuto) {
        //保证Dialog同时  只有1个或者不存在
        if (mFailDialog == null || !mFailDialog.isShowing()) {
            if (mQuitConfirmDialog != null && mQuitConfirmDialog.isShowing()) {
                Monitor.dismissDialog(mQuitConfirmDialog);
            }

            doBiggerLog("showGameFailDialog");
            mLayoutStatus.setVisibility(View.GONE);
            mTvCountDown.setVisibility(View.GONE);
            playGameSoundEffect(R.raw.result_fail, false);
            mFailDialog = new ResultFailDialog(PlayRoomActivity.this, isAuto);
            mFailDialog.setListener(mFailDialogCallBack);
            // Same dismiss handling as success, without reloading recent catches.
            mFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    playRoomBackgroundMusic();
                    if (!isAuto) {
                        getPresenter().setUserConfirm(false);
                    }
                }
            });
            Monitor.showDialog(mFailDialog);
        }
    }

    public void setResultLeftTime(int leftTime, boolean isSuccess) {
        // Only a dialog that is currently showing receives the seconds.
        if (isSuccess) {
            if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
                mSuccessDialog.setCountdown(leftTime);
            }
        } else {
            if (mFailDialog != null && mFailDialog.isShowing()) {
                mFailDialog.setCountDownSeconds(leftTime);
            }
        }
    }

    public void showRecentCatchList(List<RecentCatchInfo> list) {
        // The list is cleared and refilled in place because the adapter holds it; an empty result
        // shows the empty-state layout.
        mCatchInfoList.clear();
        if (list.isEmpty()) {
            mRecentCatchRecordAdapter.notifyDataSetChanged();
            layoutEmptyData.setVisibility(View.VISIBLE);
        } else {
            layoutEmptyData.setVisibility(View.GONE);
            mCatchInfoList.addAll(list);
            mRecentCatchRecordAdapter.notifyDataSetChanged();
        }
    }

    class CustomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing leftTime extra counts as 0, and for results the fail dialog wins when both
            // are showing.
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "action_ready_queue_middle":
                        showReadyCountdownDialog(intent.getIntExtra("leftTime", 0));
                        break;
                    case "action_ready_after_game_result":
                        if (mFailDialog != null && mFailDialog.isShowing()) {
                            setResultLeftTime(intent.getIntExtra("leftTime", 0), false);
                        } else if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
                            setResultLeftTime(intent.getIntExtra("leftTime", 0), true);
                        }
                        break;
                    case "action_hide_order_conflict_dialog":
                        if (mOrderConflictDialog != null && mOrderConflictDialog.isShowing()) {
                            Monitor.dismissDialog(mOrderConflictDialog);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void jumpToGoodsList(String userId, String userPic) {
        Intent intent = new Intent();
        String loginUserId = UserSession.getInstance().getUserId();
        // The signed-in user's own id opens their goods list; any other id, or no signed-in user,
        // opens the other user's list with id and picture.
        if (loginUserId != null && loginUserId.equals(userId)) {
            intent.setClass(this, GoodsListActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, OthersGoodsListActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("userPic", userPic);
            startActivity(intent);
        }
    }

    /**
     * The countdown dialog's end passes its auto flag straight to setUserConfirm.
     */
    private ReadyCountDownDialog.CountDownListener mReadyCountDownDialogCallback = new ReadyCountDownDialog.CountDownListener() {
        @Override
        public void onCountDownEnd(boolean isAuto) {
            getPresenter().setUserConfirm(isAuto);
        }
    };

    private void playAniation(ImageView view, boolean isLike) {
        playGameSoundEffect(R.raw.btn_pressed_sound, false);
        if (isLike) {
            // The highlighted icon is set as the background for the duration of the bounce.
            view.setBackground(getResources().getDrawable(R.drawable.icon_like_highlight));
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.icon_dislike_highlight));
        }

        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f);

        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 0.9f);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 0.9f);

        ObjectAnimator animatorX3 = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f);
        ObjectAnimator animatorY3 = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each step runs 500 / 6 = 83 ms by integer division, scaling 1 → 1.5 → 0.9 → 1 on both
        // axes at a linear rate.
        animatorSet.setDuration(500 / 6);
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.play(animatorX1).with(animatorY1);
        animatorSet.play(animatorX2).with(animatorY2).after(animatorX1);
        animatorSet.play(animatorX3).with(animatorY3).after(animatorX2);

        animatorSet.start();

        // The listener is attached after start but before the second step can end, so the normal
        // icon returns once the shrink to 0.9 completes.
        animatorX2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isLike) {
                    view.setBackground(getResources().getDrawable(R.drawable.icon_like));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.icon_dislike));
                }
            }
        });
    }

    private void updateAudiencePic(List<Audience> list) {
        // Lists of 0 to 3 set the three pictures; a longer list leaves them as they were.
        switch (list.size()) {
            case 0:
                mIvAudiencePic1.setVisibility(View.GONE);
                mIvAudiencePic2.setVisibility(View.GONE);
                mIvAudiencePic3.setVisibility(View.GONE);
                break;
            case 1:
                mIvAudiencePic1.setVisibility(View.VISIBLE);
                mIvAudiencePic2.setVisibility(View.GONE);
                mIvAudiencePic3.setVisibility(View.GONE);
                mIvAudiencePic1.bind(list.get(0).getUserId(), list.get(0).getUserPic());
                fillAudiencePic(mIvAudiencePic1);
                break;
            case 2:
                mIvAudiencePic1.setVisibility(View.VISIBLE);
                mIvAudiencePic2.setVisibility(View.VISIBLE);
                mIvAudiencePic3.setVisibility(View.GONE);
                mIvAudiencePic1.bind(list.get(0).getUserId(), list.get(0).getUserPic());
                mIvAudiencePic2.bind(list.get(1).getUserId(), list.get(1).getUserPic());
                fillAudiencePic(mIvAudiencePic1);
                fillAudiencePic(mIvAudiencePic2);
                break;
            case 3:
                mIvAudiencePic1.setVisibility(View.VISIBLE);
                mIvAudiencePic2.setVisibility(View.VISIBLE);
                mIvAudiencePic3.setVisibility(View.VISIBLE);
                mIvAudiencePic1.bind(list.get(0).getUserId(), list.get(0).getUserPic());
                mIvAudiencePic2.bind(list.get(1).getUserId(), list.get(1).getUserPic());
                mIvAudiencePic3.bind(list.get(2).getUserId(), list.get(2).getUserPic());
                fillAudiencePic(mIvAudiencePic1);
                fillAudiencePic(mIvAudiencePic2);
                fillAudiencePic(mIvAudiencePic3);
                break;
            default:
                break;
        }
    }

    private void fillAudiencePic(UserPicView view) {
        // Without a URL the picture view is left as it is.
        if (TextUtils.isEmpty(view.getUserPicUrl())) {
            return;
        }
        Glide.with(AppServices.getInstance().getContext()).
                load(view.getUserPicUrl()).
                dontAnimate().placeholder(R.drawable.pic_userhead).into(view);
    }

    private void doBiggerLog(String message) {
        // The log service comes from the plugin framework; when it is not registered, nothing is
        // logged.
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            logService.i("PlayRoomActivity", message + " (uid:" + UserSession.getInstance().getUserId() + ", roomId:" + mRoomId + ")");
        }
    }

    public void showGuideView() {
        // The stored flag makes the overlay appear once, and it is set right after show, so
        // skipping or tapping still counts as seen.
        if (!AppPreferences.getInstance().isPlayroomUserGuide1()) {
            mTipsView = new TipsViewPlayRoom(this);
            if (mBtnStatus != null) {
                // Geometry comes from the status button: a 200 × 120 button at screen (400, 1500)
                // gives radius 80 and center (400 + 100 − 5, 1500 + 60) = (495, 1560).
                radius = (mBtnStatus.getRight() - mBtnStatus.getLeft()) / 2 - 20;

                int statusHeight = (mBtnStatus.getRight() - mBtnStatus.getLeft()) / 2;

                int fatBottoms = (mBtnStatus.getBottom() - mBtnStatus.getTop()) / 2;

                int[] location = new int[2];
                mBtnStatus.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                mGuideView = GuideView.GuideViewBuilder.newInstance(this)
                        .setTargetView(mBtnStatus)
                        .setCustomGuideView(mTipsView)
                        .setDirection(GuideView.GuideViewPosition.RIGHT_BOTTOM)
                        .setShape(GuideView.GuideViewShape.CIRCULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setRadius(radius)
                        .setCenter(statusHeight + x - 5, fatBottoms + y)
                        .setOnGuideClickListener(new GuideView.GuideViewListener() {
                            // Both listeners hide the overlay themselves, so GuideView does not
                            // report onDismiss, and both cancel the pending hand-animation run.
                            // Back is not overridden here and only hides.
                            @Override
                            public void onClickedGuideView() {

                                mGuideView.hide();
                                mHandler.removeCallbacks(mRunnable);
                            }

                            @Override
                            public void onClickedTargetView() {
                                mGuideView.hide();
                                mHandler.removeCallbacks(mRunnable);
                                // A tap inside the hole also acts as a tap on the status button.
                                getPresenter().doClickStatusBtn();
                            }
                        })
                        .build();
                mGuideView.show();
                AppPreferences.getInstance().setPlayroomUserGuide1(true);
                startAnimation();
            }
        }
    }


    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // One loop: the hand image slides from radius + 20 to 0 in 800 ms, then plays the
            // click frames. When they start, the click effect shows and hides once done, and when
            // the hand frames end the loop posts itself again 500 ms later.
            if (mTipsView != null) {
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(mTipsView.getGuideImageView(), "translationX", (float) (radius + 20), 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(800L);
                animatorSet.setInterpolator(new LinearInterpolator());
                //animatorSet插入动画 开始执行动画
                animatorSet.play(objectAnimator);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mTipsView.getGuideImageView().playAnimation(R.drawable.action_hand_click,
                                new AnimationImageView.AnimationCallback() {
                                    @Override
                                    public void onAnimationStart() {
                                        mTipsView.getClickEffectView().setVisibility(View.VISIBLE);
                                        mTipsView.getClickEffectView().playAnimation(R.drawable.click_effect_list, new AnimationImageView.AnimationCallback() {

                                            @Override
                                            public void onAnimationStart() {

                                            }

                                            @Override
                                            public void onAnimationEnd() {
                                                mTipsView.getClickEffectView().setVisibility(View.INVISIBLE);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        // removeCallbacks in the guide listener clears only a post
                                        // that is already waiting here.
                                        mHandler.postDelayed(mRunnable, 500);
                                    }
                                }
                        );

                    }
                });
            }
        }
    };

    private void startAnimation() {
        // Posting rather than calling runs the first loop on the handler's looper after this
        // method returns.
        mHandler.post(mRunnable);
    }
}
