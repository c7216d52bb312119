/*
 * Shows one play room as the view side of PlayRoomPresenter: the room item is read from the intent
 * in init, and the presenter is set up on the first onResume, after which it drives the screen
 * through the public show and hide methods. Direction buttons send doWwjMove on press and
 * doWWjStop on release, and the go button, the status button and the back actions also call into
 * the presenter. When play starts, PlayRoomHandler shows a ready image, then a go image, then a
 * per-second countdown that calls doWwjCatch on its own at zero unless showCatchingViews cancels
 * it first. Result dialogs restart background music when dismissed. The sound tools are paused or
 * stopped in onStop and released in onDestroy.
 */
package com.netease.ldzww.playroom.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.util.CommonUtils;
import com.netease.ldzww.R;
import com.netease.ldzww.config.UserConfig;
import com.netease.ldzww.context.AppContext;
import com.netease.ldzww.http.model.RecentCatchInfo;
import com.netease.ldzww.http.model.RoomItemInfo;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.PlayRoomConstants.MoveDirection;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;
import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;
import com.netease.ldzww.playroom.presenter.PlayRoomPresenter;
import com.netease.ldzww.playroom.util.BgMusicPlayTool;
import com.netease.ldzww.playroom.util.GameSessionManager;
import com.netease.ldzww.playroom.util.SoundPlayTool;
import com.netease.ldzww.playroom.view.adapter.RecentCatchAdapter;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.usercenter.activity.GoodsListActivity;
import com.netease.ldzww.usercenter.activity.RechargeActivity;
import com.netease.ldzww.utils.PublicServiceManager;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.nteszww.publicservice.NPMLogService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 玩家房间
 */
@RequiresPresenter(PlayRoomPresenter.class)
public class PlayRoomActivity extends ZwwBaseActivity<PlayRoomPresenter> implements View.OnClickListener,
        View.OnTouchListener, RecentCatchAdapter.OnItemClickListener {

    /**
     * Intent extra key under which init reads the serialized RoomItemInfo.
     */
    public final static String PARAM_ROOM_ITEM_INFO = "roomItemInfo";

    /**
     * Plan name handed to initPresenter on the first onResume.
     */
    public final static String PLAN_NIM = "nim";

    private RelativeLayout mLayoutInitLoading;

    private RelativeLayout mLayoutVideoInfo;

    private RelativeLayout mLayoutPlayingPlayer;

    private View mViewPlayControl;

    private View mRootView;

    private View mTestVideoView;

    private NEVideoView mVideoView;

    private NEVideoView mVideoViewBack;

    private RelativeLayout mCoinsInfoLayout;

    private CustomAVChatSurfaceViewRenderer mAvChatSurfaceViewRenderer;

    private RelativeLayout mLayoutStatus;

    private ImageButton mIvBack;

    private ImageButton mBtnLeft;

    private ImageButton mBtnStatus;

    private ImageButton mBtnCatch;

    private ImageButton mBtnRight;

    private ImageButton mBtnUp;

    private ImageButton mBtnDown;

    private TextView tvNoItemTip;

    private TextView mTvCostCoins;

    private TextView mTvNumQueue;

    private TextView mTvImageWordDetail;

    private TextView mTvTitle;

    private TextView mTvBadNetworkTip;

    private TextView mTvCountDown;

    private TextView mTvTotalCoins;

    private TextView mTvFeedback;

    private TextView mTvStatus;

    private TextView mTvAppointStatus;

    private TextView mTvAudienceNum;

    private TextView mTvRecentRecord;

    private TextView mTvReCharge;

    private GifImageView mIvInitLoading;

    private ReadyCountDownDialog mReadyCountDownDialog;

    private RecentCatchAdapter mAdapter;

    private ImageView mIvSwitchCamera;

    private ResultSuccessDialog mSuccessDialog;

    private ResultFailDialog mFailDialog;

    private ListView mListView;

    private ImageView mPlayingPlayerAvatar;

    private View mIndicateRecentRecord;

    private View mIndicateImageWordDetail;

    private ImageView mImageWordDetail1;

    private ImageView mImageWordDetail2;

    /**
     * Set from showStartPlayViews until showPlayingViews; while true, onTouch ignores the
     * direction buttons and the status button does nothing.
     */
    private boolean mIsShowingReadyGo;

    private ImageView mIvReadyGo;

    private View mLayoutRecentRecord;

    private View mLayoutImageWordDetail;

    /**
     * Gate for playingCountDownRunnable; a tick that finds it false stops without rescheduling.
     */
    private boolean mStartCountDown;

    /**
     * Seconds left to play; set in showStartPlayViews and decremented once per tick.
     */
    private int mCountDownTime;

    private Handler mHandler;

    /**
     * The first onResume initializes the presenter; every later one resumes the background music
     * that onStop paused.
     */
    private boolean mFirstInit = true;

    private String mRoomId;

    private int mGoodsPrice;

    private RelativeLayout layoutEmptyData;

    private BgMusicPlayTool mBgMusicMediaPlayTool = new BgMusicPlayTool();

    private SoundPlayTool mBtnSoundPlayTool = new SoundPlayTool();

    private SoundPlayTool mCountDownPlayTool = new SoundPlayTool();

    private SoundPlayTool mOtherSoundPlayTool = new SoundPlayTool();

    private String mGoodsName;

    private String mGoodsSuccessUrl;

    private String mGoodsDetailPicUrl;

    private GifDrawable mGifDrawable;

    private View mRelativelayoutImageWordDetail;

    private View mRelativelayoutRenctRecord;

    private RoomItemInfo mRoomItemInfo;

    private List<RecentCatchInfo> mCatchInfoList;

    private static final String PLAYROOM_SHRINK_TRANSFORM_STR = "PlayroomShrinkTransform";

    /**
     * The two handler messages run in sequence: MSG_SHOW_GO swaps in the go image and schedules
     * MSG_SHOW_PLAY_LAYOUT one second later.
     */
    private static final int MSG_SHOW_GO = 1;

    private static final int MSG_SHOW_PLAY_LAYOUT = 2;

    /**
     * Ticks once a second after showPlayingViews. Starting from 30, the first tick shows 29s, and
     * the tick that takes the count from 1 to 0 calls doWwjCatch instead of updating the text, so
     * the automatic catch comes 30 seconds after the countdown starts.
     */
    private Runnable playingCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStartCountDown) {
                mCountDownTime--;
                if (mCountDownTime > 0) {
                    // The time_not_much sound starts on the tick that reaches 10 seconds;
                    // showCatchingViews stops it through mCountDownPlayTool.
                    if (mCountDownTime == 10) {
                        mCountDownPlayTool.play(R.raw.time_not_much, true);
                    }
                    mTvCountDown.setText(mCountDownTime + "s");
                    // Reposting this runnable keeps the countdown going; showCatchingViews and
                    // onDestroy remove the pending tick.
                    mHandler.postDelayed(this, 1000);
                } else {
                    //倒计时结束自动抓取
                    doBiggerLog("do wwj auto catch");
                    getPresenter().doWwjCatch();
                    // Cleared after the automatic catch, so a tick that was already posted does
                    // nothing.
                    mStartCountDown = false;
                }
            }
        }
    };

    /**
     * Both result dialogs handle a lack of coins the same way: they show the recharge prompt and
     * put the user back into the audience. Ready confirmations are passed on to the presenter.
     */
    private ResultSuccessDialog.SuccessDialogListener mSuccessDialogCallBack = new ResultSuccessDialog.SuccessDialogListener() {

        @Override
        public void onNotEnoughCoins() {
            showNotEnoughCoinsDialog();
            getPresenter().resetToAudience();
        }

        @Override
        public void onShare() {
            Intent intent = new Intent(PlayRoomActivity.this, ShareActivity.class);
            startActivity(intent);
            // A transition of 0, 0 opens the share screen with no animation.
            overridePendingTransition(0, 0);

        }

        @Override
        public void onConfirmReady(boolean isConfirmReady) {
            getPresenter().setUserConfirmReady(isConfirmReady);
        }
    };

    private ResultFailDialog.FailDialogListener mFailDialogCallBack = new ResultFailDialog.FailDialogListener() {

        @Override
        public void onNotEnoughCoins() {
            showNotEnoughCoinsDialog();
            getPresenter().resetToAudience();
        }

        @Override
        public void onConfirmReady(boolean isConfirmReady) {
            getPresenter().setUserConfirmReady(isConfirmReady);
        }
    };

    private ReadyCountDownDialog.ReadyCountDownListener mReadyCountDownDialogCallback = new ReadyCountDownDialog.ReadyCountDownListener() {
        @Override
        public void onConfirmReady(boolean isConfirmReady) {
            getPresenter().setUserConfirmReady(isConfirmReady);
        }
    };

    /**
     * Glide transformation that ignores outWidth and outHeight and always makes a 220 dp wide,
     * round-cornered copy through shrinkBitmap.
     */
    private class ShrinkTransform extends BitmapTransformation {

        public ShrinkTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap shrinkBitmap = shrinkBitmap(CommonUtils.dp2px(getApplicationContext(), 220), toTransform);
            return shrinkBitmap;
        }

        @Override
        public String getId() {
            return PLAYROOM_SHRINK_TRANSFORM_STR;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_room);
        // Views are bound first because setListener and init both use the fields that bindViews
        // fills in.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mRootView = findViewById(R.id.layout_root);
        mIvBack = (ImageButton) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mIvSwitchCamera = (ImageView) findViewById(R.id.iv_switch);
        mTvReCharge = (TextView) findViewById(R.id.tv_recharge);

        mTvCostCoins = (TextView) findViewById(R.id.tv_cost_coins);
        mTvTotalCoins = (TextView) findViewById(R.id.tv_total_coins);

        mLayoutInitLoading = (RelativeLayout) findViewById(R.id.layout_init_loading);
        mLayoutVideoInfo = (RelativeLayout) findViewById(R.id.layout_video_info);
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
        mIvInitLoading = (GifImageView) findViewById(R.id.iv_init_loading);
        mTvCountDown = (TextView) findViewById(R.id.tv_count_down);
        mIvReadyGo = (ImageView) findViewById(R.id.iv_ready_go);
        mTestVideoView = findViewById(R.id.iv_test_view);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoViewBack = (NEVideoView) findViewById(R.id.video_view_back);
        mAvChatSurfaceViewRenderer = (CustomAVChatSurfaceViewRenderer) findViewById(R.id.avchat_view);

        mViewPlayControl = findViewById(R.id.view_play_control);
        mBtnLeft = (ImageButton) findViewById(R.id.left_btn);
        mBtnRight = (ImageButton) findViewById(R.id.right_btn);
        mBtnUp = (ImageButton) findViewById(R.id.up_btn);
        mBtnDown = (ImageButton) findViewById(R.id.down_btn);
        mBtnCatch = (ImageButton) findViewById(R.id.go_btn);

        mRelativelayoutRenctRecord = findViewById(R.id.relativelayout_recent_record);
        mRelativelayoutImageWordDetail = findViewById(R.id.relativelayout_image_word_detail);
        mTvRecentRecord = (TextView) findViewById(R.id.tv_recent_record);
        mTvImageWordDetail = (TextView) findViewById(R.id.tv_image_word_detail);
        mLayoutRecentRecord = findViewById(R.id.layout_recent_record);
        mLayoutImageWordDetail = findViewById(R.id.layout_image_word_detail);
        mIndicateRecentRecord = findViewById(R.id.indicate_recent_record);
        mIndicateImageWordDetail = findViewById(R.id.indicate_image_word_detail);
        mImageWordDetail1 = (ImageView) findViewById(R.id.image_word_detail1);
        mImageWordDetail2 = (ImageView) findViewById(R.id.image_word_detail2);
        mListView = (ListView) findViewById(R.id.list_view);
        layoutEmptyData = (RelativeLayout) findViewById(R.id.layout_empty_data);
        // The empty-state tip is looked up inside layoutEmptyData, not in the whole content view.
        tvNoItemTip = (TextView) layoutEmptyData.findViewById(R.id.tv_no_item_tip);
    }

    @Override
    protected void setListener() {
        mBtnCatch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mIvSwitchCamera.setOnClickListener(this);
        mTvReCharge.setOnClickListener(this);
        mBtnStatus.setOnClickListener(this);
        mBtnLeft.setOnTouchListener(this);
        mBtnRight.setOnTouchListener(this);
        mBtnUp.setOnTouchListener(this);
        mBtnDown.setOnTouchListener(this);
        mRelativelayoutRenctRecord.setOnClickListener(this);
        mRelativelayoutImageWordDetail.setOnClickListener(this);
    }

    @Override
    protected void init() {
        tvNoItemTip.setText(R.string.nobody_catch_tip);
        setStatusbarResource(R.color.basicres_color_std_yellow);

        if (getIntent() != null) {
            mRoomItemInfo = (RoomItemInfo) getIntent().getSerializableExtra(PARAM_ROOM_ITEM_INFO);
            // Room id and price are kept here for initPresenter and the price label; the goods
            // name becomes the title.
            mRoomId = mRoomItemInfo.getRoomId();
            mGoodsPrice = mRoomItemInfo.getRealPrice();
            mGoodsName = mRoomItemInfo.getGoodsName();
            mGoodsDetailPicUrl = mRoomItemInfo.getGoodsDetailPicUrl();
            mGoodsSuccessUrl = mRoomItemInfo.getGoodsWinPicUrl();
        }
        mTvTitle.setText(mGoodsName);
        mTvCostCoins.setText(getString(R.string.coins_num, mGoodsPrice));

        // The loading GIF and the disabled connecting button stay up until onVideoConnected.
        showInitConnectingViews();

        registerBroadcast();

        // The handler must exist before the presenter can trigger showStartPlayViews, which posts
        // to it.
        mHandler = new PlayRoomHandler(this);

        // The adapter shares this list; showRecentCatchList refills it in place and then notifies
        // the adapter.
        mCatchInfoList = new ArrayList<>();
        mAdapter = new RecentCatchAdapter(this, mCatchInfoList);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        setListViewHeight();
    }

    /**
     * Fixes the list height to exactly ten rows. measure(0, 0) passes unspecified specs, so the
     * item takes its natural height. With rows of 60 px and 2 px dividers the height is 60 * 10 +
     * 2 * 9 = 618 px.
     */
    private void setListViewHeight() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View listItem = inflater.inflate(R.layout.layout_recent_catch_item, null, false);
        listItem.measure(0, 0);
        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        layoutParams.height = listItem.getMeasuredHeight() * 10 + mListView.getDividerHeight() * 9;
        mListView.setLayoutParams(layoutParams);
    }

    /**
     * Static with a weak reference, so queued messages do not hold the activity; onDestroy also
     * clears the queue.
     */
    private static class PlayRoomHandler extends Handler {

        private final WeakReference<PlayRoomActivity> activityRef;

        private PlayRoomHandler(PlayRoomActivity activity) {
            super(activity.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayRoomActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_SHOW_GO:
                    activity.showGoIcon();
                    // Together with the one-second delay in showStartPlayViews, the ready image
                    // shows for about one second and the go image for another second before the
                    // play layout appears.
                    sendEmptyMessageDelayed(MSG_SHOW_PLAY_LAYOUT, 1000);
                    break;
                case MSG_SHOW_PLAY_LAYOUT:
                    activity.showPlayingViews();
                    break;
            }
        }
    }

    private void registerBroadcast() {
    }

    private void showInitConnectingViews() {
        // The image in iv_init_loading must be a GifDrawable, or this cast throws.
        mGifDrawable = (GifDrawable) mIvInitLoading.getDrawable();
        mGifDrawable.start();
        showConnectingBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFirstInit) {
            // The presenter receives both NEVideoView instances and the AV chat renderer only
            // once; afterwards a resume only restarts the music paused in onStop.
            getPresenter().initPresenter(PLAN_NIM, mRoomId, mGoodsPrice, mVideoView, mVideoViewBack, mAvChatSurfaceViewRenderer);
            mFirstInit = false;
        } else {
            mBgMusicMediaPlayTool.resume();
        }
        // Coins, recent catches and the detail image are refreshed on every resume, not only the
        // first one.
        getPresenter().getTotalCoins();

        if (mRoomItemInfo != null) {
            // The goods id is turned into a string by concatenating it with an empty string.
            getPresenter().getRecentCatchList("" + mRoomItemInfo.getGoodsId());

            if (mRoomItemInfo.getGoodsDetailPicUrl() != null) {
                // The detail picture is scaled and rounded by ShrinkTransform, with the default
                // goods icon shown while it loads.
                Glide.with(getApplicationContext()).load(mRoomItemInfo.getGoodsDetailPicUrl())
                        .placeholder(R.drawable.goods_default_icon).dontAnimate()
                        .transform(new ShrinkTransform(getApplicationContext())).dontAnimate().into(mImageWordDetail1);
            }
        }

        // Paired with leaveRoom in onStop, so the session is in the room only while the activity
        // is visible.
        GameSessionManager.getInstance().enterRoom(mRoomId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Background music is only paused here so that onResume can resume it; the effect players
        // are stopped.
        mBgMusicMediaPlayTool.pause();
        mBtnSoundPlayTool.stop();
        mCountDownPlayTool.stop();
        mOtherSoundPlayTool.stop();

        GameSessionManager.getInstance().leaveRoom();
    }

    @Override
    protected void onDestroy() {
        // Releases every sound tool, dismisses any result or ready dialog still showing, and drops
        // all pending handler work, including the countdown tick and the ready and go messages.
        super.onDestroy();
        mBgMusicMediaPlayTool.release();
        mBtnSoundPlayTool.release();
        mCountDownPlayTool.release();
        mOtherSoundPlayTool.release();
        if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
            Monitor.dismissDialog(mSuccessDialog);
        }
        if (mFailDialog != null && mFailDialog.isShowing()) {
            Monitor.dismissDialog(mFailDialog);
        }
        if (mReadyCountDownDialog != null && mReadyCountDownDialog.isShowing()) {
            Monitor.dismissDialog(mReadyCountDownDialog);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        // While the user status is "playing", leaving needs confirmation through
        // showPlayingQuitTipDialog.
        if ("playing".equals(getPresenter().getUserStatus())) {
            showPlayingQuitTipDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click is not handled; onViewClickEnd runs on
        // both paths.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                if ("playing".equals(getPresenter().getUserStatus())) {
                    showPlayingQuitTipDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_feedback:
                AppContext.getRouter().openUri("ldzww://feedback?entrance=playroom", null);
                break;
            case R.id.iv_switch:
                getPresenter().switchCamera();
                mBtnSoundPlayTool.play(R.raw.btn_pressed_sound, false);
                break;
            case R.id.tv_recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.btn_status:
                // Ignored during the ready and go animation. On the first ever appointment, an
                // explanatory dialog shows first, and its confirm button performs the click.
                if (!mIsShowingReadyGo) {
                    if (UserConfig.getInstance().isFirstAppoint()) {
                        showFirstTimeAppointDialog();
                    } else {
                        mBtnSoundPlayTool.play(R.raw.btn_pressed_sound, false);
                        getPresenter().doClickStatusBtn();
                    }
                }
                break;
            case R.id.relativelayout_recent_record:
                onTextSelect(R.id.tv_recent_record);
                break;
            case R.id.relativelayout_image_word_detail:
                onTextSelect(R.id.tv_image_word_detail);
                break;
            case R.id.go_btn:
                mBtnSoundPlayTool.play(R.raw.btn_pressed_sound, false);
                // Same presenter call as the automatic catch at the end of the countdown.
                getPresenter().doWwjCatch();
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    private void showPlayingQuitTipDialog() {
        showAlertDialog(null, getString(R.string.playing_quit_tip), getString(R.string.cancel), null,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the quit dialog only finishes the activity.
                        Monitor.onDialogClick(dialog, which);
                        finish();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                });
    }

    /**
     * Switches between the recent record tab and the image and word detail tab by colour,
     * indicator and content visibility; any other id changes nothing.
     */
    private void onTextSelect(int layoutId) {
        if (layoutId == R.id.tv_recent_record) {
            mTvRecentRecord.setTextColor(getResources().getColor(R.color.color_room_in_game_status));
            mTvImageWordDetail.setTextColor(getResources().getColor(R.color.color_room_text_brown));
            mIndicateRecentRecord.setVisibility(View.VISIBLE);
            mIndicateImageWordDetail.setVisibility(View.INVISIBLE);
            mLayoutRecentRecord.setVisibility(View.VISIBLE);
            mLayoutImageWordDetail.setVisibility(View.GONE);
        } else if (layoutId == R.id.tv_image_word_detail) {
            mTvRecentRecord.setTextColor(getResources().getColor(R.color.color_room_text_brown));
            mTvImageWordDetail.setTextColor(getResources().getColor(R.color.color_room_in_game_status));
            mIndicateRecentRecord.setVisibility(View.INVISIBLE);
            mIndicateImageWordDetail.setVisibility(View.VISIBLE);
            mLayoutRecentRecord.setVisibility(View.GONE);
            mLayoutImageWordDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A press sends one move command for the button, and release or cancel sends a stop, so the
     * motion lasts as long as the finger stays down. CANCEL is handled so a gesture taken over by
     * a parent still stops the motion. Returning false leaves the event unconsumed, so the button
     * keeps its normal press handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIsShowingReadyGo) {
            int id = v.getId();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.e("zane", "ACTION_DOWN");
                switch (id) {
                    case R.id.left_btn:
                        getPresenter().doWwjMove(MoveDirection.DIRECT_LEFT);
                        break;
                    case R.id.right_btn:
                        getPresenter().doWwjMove(MoveDirection.DIRECT_RIGHT);
                        break;
                    case R.id.up_btn:
                        getPresenter().doWwjMove(MoveDirection.DIRECT_FORWARD);
                        break;
                    case R.id.down_btn:
                        getPresenter().doWwjMove(MoveDirection.DIRECT_BACK);
                        break;
                }
                // The press sound plays on every ACTION_DOWN here, whichever button it was.
                mBtnSoundPlayTool.play(R.raw.btn_pressed_sound, false);
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Log.e("zane", "ACTION_UP");
                getPresenter().doWWjStop();
            }
        }

        return false;
    }

    private void showFirstTimeAppointDialog() {
        showAlertDialog(getString(R.string.appoint_tip), getString(R.string.appoint_warn),
                getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        // The flag is cleared before the click is forwarded, so this dialog
                        // appears only once.
                        UserConfig.getInstance().setFirstAppoint(false);
                        getPresenter().doClickStatusBtn();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                });
    }

    private void playRoomBackgroundMusic() {
        // Runs after the video connects and after each result dialog is dismissed, and plays only
        // when background music is enabled in UserConfig.
        if (UserConfig.getInstance().isBgMusicEnabled()) {
            mBgMusicMediaPlayTool.play(this, R.raw.bg_room, true);
        }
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
        Monitor.showToast(Toast.makeText(this, getString(R.string.room_maintance), Toast.LENGTH_SHORT));
        finish();
    }

    public void onGetEnterRoomInfoFail() {
        Monitor.showToast(Toast.makeText(this, "初始化房间信息失败", Toast.LENGTH_SHORT));
        finish();
    }

    public void onVideoConnectFail() {
        Monitor.showToast(Toast.makeText(this, getString(R.string.fail_to_connect_video), Toast.LENGTH_SHORT));
        finish();
    }

    public void onVideoConnected() {
        doBiggerLog("onVideoConnected");

        // Ends the loading state that showInitConnectingViews began: the GIF stops and the video
        // info layout replaces the loading layout.
        mGifDrawable.stop();
        mLayoutInitLoading.setVisibility(View.GONE);
        mLayoutVideoInfo.setVisibility(View.VISIBLE);

        playRoomBackgroundMusic();
    }

    public void showTestVideoView(boolean show) {
        mTestVideoView.setVisibility(show ? View.GONE : View.GONE);
    }

    public void showBadNetwork(boolean show) {
        mTvBadNetworkTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTotalCoins(int total) {
        mTvTotalCoins.setText(getString(R.string.coins_num, total));
    }

    public void showPlayingError() {
        showShortToast(getString(R.string.playing_error));
        finish();
    }

    public void showNotEnoughCoinsDialog() {
        showAlertDialog(null, getString(R.string.coins_not_enough), getString(R.string.cancel), null,
                getString(R.string.go_recharge), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int i) {
                        Monitor.onDialogClick(dialog, i);
                        Intent intent = new Intent();
                        intent.setClass(PlayRoomActivity.this, RechargeActivity.class);
                        intent.putExtra("is_from_play_room", true);
                        startActivity(intent);
                        Monitor.onDialogClickEnd(null, 0);
                    }
                });
    }

    public void showAudienceNum(int num) {
        mTvAudienceNum.setText(getString(R.string.audience_num, num));
    }

    public void showPlayerPic(String url) {
        mLayoutPlayingPlayer.setVisibility(View.VISIBLE);
        if (url != null) {
            Glide.with(AppContext.getInstance().getContext()).load(url).dontAnimate()
                    .placeholder(R.drawable.pic_userhead).into(mPlayingPlayerAvatar);
        }
    }

    public void hidePlayingPlayerLayout() {
        mLayoutPlayingPlayer.setVisibility(View.GONE);
    }

    /**
     * The four status button states share one layout: connecting is grey and disabled, start is
     * enabled, order shows the queue size, and cancel order shows how many are ahead.
     */
    public void showConnectingBtn() {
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
    }

    public void showOrderStatusBtn(int queueNum) {
        mLayoutStatus.setVisibility(View.VISIBLE);
        mTvNumQueue.setVisibility(View.VISIBLE);

        mTvStatus.setVisibility(View.GONE);
        mTvAppointStatus.setVisibility(View.VISIBLE);
        mBtnStatus.setEnabled(true);
        mBtnStatus.setBackgroundResource(R.drawable.btn_order_selector);
        mTvAppointStatus.setText(getString(R.string.order));

        // Order shows the total queue length through num_in_queue, while showCancelOrderBtn uses
        // num_ahead_in_queue.
        mTvNumQueue.setText(getString(R.string.num_in_queue, queueNum));
    }

    public void showCancelOrderBtn(int queueNum) {
        mLayoutStatus.setVisibility(View.VISIBLE);
        mTvNumQueue.setVisibility(View.VISIBLE);

        mTvStatus.setVisibility(View.GONE);
        mTvAppointStatus.setVisibility(View.VISIBLE);
        mBtnStatus.setEnabled(true);
        mBtnStatus.setBackgroundResource(R.drawable.btn_order_selector);
        mTvAppointStatus.setText(getString(R.string.cancel_order));

        mTvNumQueue.setText(getString(R.string.num_ahead_in_queue, queueNum));
    }

    public void hideStatusBtn() {
        mLayoutStatus.setVisibility(View.GONE);
    }

    public void showReadyCountdownDialog(int time) {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (mReadyCountDownDialog == null || !mReadyCountDownDialog.isShowing()) {
            doBiggerLog("showReadyCountdownDialog");
            mReadyCountDownDialog = new ReadyCountDownDialog(this, time);
            mReadyCountDownDialog.setListener(mReadyCountDownDialogCallback);
            Monitor.showDialog(mReadyCountDownDialog);
        }
    }

    public void showPlayLayout(boolean showPlayView) {
        // Play controls and the coin info take turns: exactly one of the two is visible.
        mViewPlayControl.setVisibility(showPlayView ? View.VISIBLE : View.GONE);
        mCoinsInfoLayout.setVisibility(showPlayView ? View.GONE : View.VISIBLE);
    }

    /**
     * The play time is stored now but shown only after the ready and go images, about two seconds
     * later.
     */
    public void showStartPlayViews(int time) {
        mOtherSoundPlayTool.play(R.raw.ready_go, false);
        mIvReadyGo.setVisibility(View.VISIBLE);
        mIvReadyGo.setImageResource(R.drawable.icon_ready);
        mIsShowingReadyGo = true;
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_GO, 1000);
        mCountDownTime = time;
    }

    private void showGoIcon() {
        mIvReadyGo.setImageResource(R.drawable.icon_go);
    }

    private void showPlayingViews() {
        // Clearing the ready flag here turns the direction buttons and the status button back on.
        mIsShowingReadyGo = false;
        mIvReadyGo.setVisibility(View.GONE);
        mStartCountDown = true;
        mTvCountDown.setText(mCountDownTime + "s");
        mTvCountDown.setVisibility(View.VISIBLE);
        mHandler.postDelayed(playingCountDownRunnable, 1000);
    }

    public void showCatchingViews() {
        // Removing the pending tick means the automatic catch cannot follow a manual catch;
        // mStartCountDown stays true, but no tick is left to read it.
        mHandler.removeCallbacks(playingCountDownRunnable);
        mTvCountDown.setText(getString(R.string.wwj_catching));

        mBgMusicMediaPlayTool.pause();
        mCountDownPlayTool.stop();
        mBtnSoundPlayTool.stop();
        mOtherSoundPlayTool.play(R.raw.sound_catching, false);
    }

    public void showGameSuccessDialog(final boolean isFirstTime) {
        // The dialog is skipped while one is already showing. On dismissal the music restarts, the
        // recent catch list is reloaded, and the user is reset to audience unless isFirstTime is
        // set.
        if (mSuccessDialog == null || !mSuccessDialog.isShowing()) {
            doBiggerLog("showGameSuccessDialog");
            mLayoutStatus.setVisibility(View.GONE);
            mTvCountDown.setVisibility(View.GONE);

            mBtnSoundPlayTool.play(R.raw.result_success, false);

            mSuccessDialog = new ResultSuccessDialog(this, isFirstTime, mGoodsSuccessUrl);
            mSuccessDialog.setListener(mSuccessDialogCallBack);
            mSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    playRoomBackgroundMusic();

                    getPresenter().getRecentCatchList(""+mRoomItemInfo.getGoodsId());

                    if (!isFirstTime) {
                        getPresenter().resetToAudience();
                    }
                }
            });
            Monitor.showDialog(mSuccessDialog);
        }
    }

    public void showGameFailDialog(final boolean isFirstTime) {
        // Works like the success dialog, except that the recent catch list is not reloaded when it
        // is dismissed.
        if (mFailDialog == null || !mFailDialog.isShowing()) {
            doBiggerLog("showGameFailDialog");
            mLayoutStatus.setVisibility(View.GONE);
            mTvCountDown.setVisibility(View.GONE);
            mBtnSoundPlayTool.play(R.raw.result_fail, false);
            mFailDialog = new ResultFailDialog(this, isFirstTime);
            mFailDialog.setListener(mFailDialogCallBack);
            mFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    playRoomBackgroundMusic();
                    if (!isFirstTime) {
                        getPresenter().resetToAudience();
                    }
                }
            });
            Monitor.showDialog(mFailDialog);
        }
    }

    /**
     * The time goes only to the dialog for the given result, and only while it is showing;
     * otherwise it is dropped.
     */
    public void setResultLeftTime(int time, boolean isSuccess) {
        if (isSuccess) {
            if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
                mSuccessDialog.setLeftTime(time);
            }
        } else {
            if (mFailDialog != null && mFailDialog.isShowing()) {
                mFailDialog.setLeftTime(time);
            }
        }
    }

    /**
     * catchInfos must not be null. An empty list clears the rows and shows the empty view;
     * otherwise the rows are copied into the shared list.
     */
    public void showRecentCatchList(List<RecentCatchInfo> catchInfos) {
        mCatchInfoList.clear();
        if (catchInfos.isEmpty()) {
            mAdapter.notifyDataSetChanged();
            layoutEmptyData.setVisibility(View.VISIBLE);
        } else {
            layoutEmptyData.setVisibility(View.GONE);
            for (RecentCatchInfo info: catchInfos) {
                mCatchInfoList.add(info);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserHeadClick(int position) {
        // Positions outside the current list are ignored.
        if (position < mCatchInfoList.size()) {
            Intent intent = new Intent();
            String uid = UserSession.getInstance().getUserId();
            // The current user's own row opens their goods list; any other row opens the other
            // user's list and carries the RecentCatchInfo as an extra.
            if (uid != null && uid.equals(mCatchInfoList.get(position).getUserId())) {
                intent.setClass(this, GoodsListActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, OthersGoodsListActivity.class);
                intent.putExtra("recentCatchInfo", mCatchInfoList.get(position));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onVideoIconClick(int position) {
        if (position < mCatchInfoList.size()) {
            Intent intent = new Intent();
            intent.setClass(this, NEVideoPlayerActivity.class);
            intent.putExtra("media_type", "livestream");
            intent.putExtra("decode_type", "software");
            String url = mCatchInfoList.get(position).getVideoUrl();
            Log.e("zzh", "url:"+url);
            // The player is opened with livestream and software decoding extras, and only when the
            // row has a non-empty video URL.
            if (!CommonUtils.isEmpty(url)) {
                intent.putExtra("videoPath", url);
                startActivity(intent);
            }
        }
    }

    /**
     * Sizes the list to show every row without scrolling: the measured heights of all items plus
     * one divider between each pair. Three rows of 50 px with 2 px dividers give 150 + 2 * 2 = 154
     * px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(layoutParams);
    }

    private Bitmap shrinkBitmap(int targetWidth, Bitmap bitmap) {
        // The height keeps the source aspect ratio: an 800 x 600 source and a 660 px target give
        // 660 * 0.75 = 495 px.
        int targetHeight = (int) (targetWidth * ((float)bitmap.getHeight() / bitmap.getWidth()));
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        Bitmap outBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(outBitmap);
        // The rounded rectangle (3 dp radius) is drawn first as a mask; SRC_IN then keeps only the
        // bitmap pixels that fall inside it, which rounds the corners.
        canvas.drawRoundRect(new RectF(0, 0, targetWidth, targetHeight), CommonUtils.dp2pxFloat(getApplicationContext(), 3),
                CommonUtils.dp2pxFloat(getApplicationContext(), 3), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        // Only the scaled intermediate is recycled; the returned bitmap is a new ARGB_8888 one.
        scaleBitmap.recycle();
        return outBitmap;
    }

    private void doBiggerLog(String msg) {
        // Logs at error level through NPMLogService with the user id and room id appended; nothing
        // is logged when the service is not registered.
        NPMLogService publicService = (NPMLogService) PublicServiceManager.getService(NPMLogService.class.getName());
        if (publicService != null) {
            String userId = UserSession.getInstance().getUserId();
            publicService.e("PlayRoomActivity", msg + " (uid:" + userId + ", roomId:" + mRoomId + ")");
        }
    }
}
