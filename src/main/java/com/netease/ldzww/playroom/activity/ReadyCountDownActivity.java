/*
 * Runs a countdown once a seat is reserved, using the seconds, goods id and room id from the
 * intent, and spins a loading image for the same time. A Runnable on a lazily created Handler
 * shows the remaining seconds, then re-posts itself every second while mStartCountDown is true.
 * When the count reaches zero or the user taps quit, the engine gets no user confirm and the screen
 * closes. On confirm, the screen either confirms to the engine and closes, or opens
 * PlayRoomActivity for the reserved room, depending on whether the engine's channel id equals
 * ServerClock's current room id. Back is disabled.
 */
package com.netease.ldzww.playroom.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.engine.GameEngineContracts;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.nteszww.publicservice.NPMLogService;

/**
 * 占座成功界面
 *
 */
public class ReadyCountDownActivity extends ZwwBaseActivity implements View.OnClickListener {

    /** 倒计时.*/
    public static final String PARAM_LEFT_TIME = "leftTime";
    /** 订单goodsId.*/
    public static final String PARAM_GOODS_ID = "goodsId";
    /** 占座成功的房间id.*/
    public static final String PARAM_ROOM_ID = "roomId";

    private TextView mTvCountDown;
    /**
     * Seconds left; each tick shows the value and then decrements it.
     */
    private int mCountDownTime;
    private Button mBtnQuit;
    private Button mBtnConfirm;

    /** 订单goodsId.*/
    private String mGoodsId;
    private String mRoomId;

    /**
     * Assigned only when init gets past intent validation; the click and end paths use it.
     */
    private GameEngineContracts.GameEngineController mEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_count_down);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mTvCountDown = findViewById(R.id.count_text);
        mBtnQuit = findViewById(R.id.positiveButton);
        mBtnConfirm = findViewById(R.id.negativeButton);
        mIvCircleLoading = findViewById(R.id.iv_circle_loading);
    }

    @Override
    protected void onPause() {
        // Passing zero animations before super.onPause removes the exit transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears every pending countdown tick so nothing runs against a destroyed activity.
            getHandler().removeCallbacksAndMessages(null);
            mRotateAnimator.cancel();
        } catch (Exception e) {
            // init 提前结束时 mRotateAnimator 为空。
        }
    }

    @Override
    protected void setListener() {
        mBtnQuit.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, which the check below treats as invalid.
            mCountDownTime = getIntent().getIntExtra(PARAM_LEFT_TIME, 0);
            mGoodsId = getIntent().getStringExtra(PARAM_GOODS_ID);
            mRoomId = getIntent().getStringExtra(PARAM_ROOM_ID);

            doBiggerLog("mCountDownTime:" + mCountDownTime + ", mGoodsId:" + mGoodsId
                    + ", mRoomId:" + mRoomId);
            // A zero or negative time, or an empty goods or room id, closes the screen at once.
            // When getIntent() is null this check is skipped entirely.
            if (mCountDownTime == 0 || mCountDownTime < 0
                    || TextUtils.isEmpty(mGoodsId) || TextUtils.isEmpty(mRoomId)) {
                finish();
                return;
            }
        }
        // Tells any listening receiver to hide its order-conflict dialog now that the seat is
        // held.
        Intent intent = new Intent();
        intent.setAction("action_hide_order_conflict_dialog");
        sendBroadcast(intent);
        mEngine = GameEngineImpl.getInstance();
        /*
         * 开始倒计时
         */
        mStartCountDown = true;
        // The first tick runs right away, so the full count shows without a one-second gap.
        getHandler().post(countDownRunnable);

        mRotateAnimator = ObjectAnimator.ofFloat(mIvCircleLoading, "rotation", 0F, 360F);
        mRotateAnimator.setDuration(1000);
        // A repeat count of n gives n+1 plays of 1000 ms each; for example, 10 seconds gives 11
        // turns, about 11 s.
        mRotateAnimator.setRepeatCount(mCountDownTime);
        mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                endGame();
                doBiggerLog("quit game");
                break;
            case R.id.negativeButton:
                // If the engine's channel id equals ServerClock's current room id, confirming only
                // tells the engine and closes; otherwise it navigates to the reserved room.
                if (mEngine.getChannelId().equals(
                        ServerClock.getInstance().getCurrentRoomId())) {
                    doUserConfirm();
                } else {
                    goToOrderedRoom();
                }
                doBiggerLog("confirm start");
                break;
            default:
                break;
        }
    }

    private void endGame() {
        doBiggerLog("endGame");
        // Quit and expiry both tell the engine the user did not confirm.
        mEngine.setUserConfirm(false);
        finish();
    }

    private ObjectAnimator mRotateAnimator;
    private ImageView mIvCircleLoading;

    /**
     * 处理用户点击确定按钮
     */
    private void doUserConfirm() {
        doBiggerLog("doUserConfirm");
        /*
         * 玩家点击确认
         */
        mEngine.setUserConfirm(true);
        // Removing the tick first stops countDownEnd from firing between finish and destroy and
        // withdrawing the user confirm the engine was just given.
        getHandler().removeCallbacks(countDownRunnable);
        finish();
    }

    /**
     * 直接跳转到该房间。
     */
    private void goToOrderedRoom() {
        doBiggerLog("goToOrderedRoom");
        Intent intent = new Intent();
        intent.setClass(this,
                PlayRoomActivity.class);
        // These extra keys must match the ones PlayRoomActivity reads; fromUserConfirm marks that
        // the launch came from this confirmation.
        intent.putExtra("goodsId", mGoodsId);
        intent.putExtra("specifiedRoomId",
                mRoomId);
        intent.putExtra("fromUserConfirm", true);
        startActivity(intent);
        finish();
    }

    private boolean mStartCountDown;

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Once countDownEnd clears the flag, any tick already queued exits without effect.
            if (!mStartCountDown) {
                return;
            }
            // With leftTime 3, ticks show 3s, 2s and 1s, and the fourth tick, about 3 s after the
            // first, ends the countdown.
            if ((mCountDownTime < 0) || (0 == mCountDownTime)) {
                /*
                 * 倒计时结束
                  */
                countDownEnd();
                return;
            }
            mTvCountDown.setText(mCountDownTime + "s");
            mCountDownTime--;
            // Re-posting is what keeps the countdown going; each tick schedules exactly one
            // successor.
            getHandler().postDelayed(countDownRunnable, 1000);
        }
    };

    private void countDownEnd() {
        doBiggerLog("countDownEnd");
        // Clearing the flag and removing callbacks ensures endGame runs only once from expiry.
        mStartCountDown = false;
        getHandler().removeCallbacks(countDownRunnable);
        endGame();
    }

    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    /**
     * uithandler
     */
    private Handler mHandler;

    /**
     * new Handler() binds to the calling thread's Looper; every caller here runs on the UI thread,
     * so ticks run there too.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    private void doBiggerLog(String log) {
        // Logging happens only when the plugin log service is available, and every line is tagged
        // with the current user id.
        NPMLogService service = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (service != null) {
            service.i("ReadyCountDownActivity", log
                    + " (uid:" + UserSession.getInstance().getUserId() + ")");
        }
    }
}
