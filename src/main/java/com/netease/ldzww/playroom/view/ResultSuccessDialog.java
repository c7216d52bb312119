/*
 * Shows a full-screen, non-cancelable dialog for a successful grab, with the goods picture, a
 * two-color title and three buttons: close, share and one more game. The button choices are
 * reported through ResultListener. When show() runs, an optional flower-fall animation plays
 * first, and the rotating shine and star frame animation start only after it ends. With
 * autoCountdown set, setCountdown starts a once-a-second countdown on the main-looper handler that
 * relabels the one-more button and dismisses the dialog when it reaches zero. dismiss() removes
 * the pending runnables from that same handler.
 */
package com.netease.ldzww.playroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.netease.basiclib.view.pulltorefreshview.OnAnimEndListener;
import com.netease.ldzww.R;
import com.netease.ldzww.utils.ExtendIniManager;

import plugin.webview.ColorTextBuilder;
import plugin.webview.StringUtils;

public class ResultSuccessDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ResultListener listener;

    private String goodsName;
    private String goodsId;
    private String goodsPicUrl;
    private String gameId;

    /**
     * Only when this is true do setCountdown and the close button touch the countdown, and only
     * then does countdownTask tick.
     */
    private boolean autoCountdown;      //是否需要自动倒计时
    private boolean showReward;

    private Handler handler;
    /**
     * Cleared by stopCountdown so that a tick already queued does nothing.
     */
    private boolean counting;
    /**
     * Seconds left. It is shown, then decremented, on each tick.
     */
    private int countdown = 8;

    private AnimationDrawable starAnimation;
    private Animation shineAnimation;
    private FlowerFallView rewardAnimView;
    private RelativeLayout animationLayout;
    private ImageView silentShine, rotateShine;
    private ImageView starImage;

    private ImageView closeButton;
    private ImageView goodsImage;
    private TextView goodsNameText;
    private TextView resultTagText;
    private TextView oneMoreText;
    private RelativeLayout oneMoreLayout;
    private RelativeLayout shareLayout;

    public ResultSuccessDialog(Context context, boolean autoCountdown, boolean showReward, String goodsName,
                               String goodsId, String goodsPicUrl, String gameId) {
        super(context, R.style.basicres_CustomDialog);
        this.context = context;

        this.autoCountdown = autoCountdown;
        this.goodsPicUrl = goodsPicUrl;
        this.goodsName = goodsName;
        this.showReward = showReward;
        this.goodsId = goodsId;
        this.gameId = gameId;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_result_success_new, null);
        setContentView(contentView, new RelativeLayout.LayoutParams(StringUtils.getScreenWidth(context),
                StringUtils.getScreenHeight(context)));

        if (getWindow() != null){
            getWindow().setGravity(Gravity.CENTER);
        }

        closeButton = (ImageView) contentView.findViewById(R.id.iv_input_close);
        goodsImage = (ImageView) contentView.findViewById(R.id.iv_goods);
        shareLayout = (RelativeLayout) contentView.findViewById(R.id.layout_share);
        oneMoreLayout = (RelativeLayout) contentView.findViewById(R.id.layout_one_more);
        oneMoreText = (TextView) contentView.findViewById(R.id.tv_one_more);

        // Dialog.findViewById works here only because setContentView has already run.
        animationLayout = (RelativeLayout) findViewById(R.id.animation_layout);
        silentShine = (ImageView) findViewById(R.id.iv_silent_shine);
        rotateShine = (ImageView) findViewById(R.id.iv_rotate_shine);
        goodsNameText = (TextView) findViewById(R.id.tv_goods);

        starImage = (ImageView) findViewById(R.id.iv_result_star);
        resultTagText = (TextView) findViewById(R.id.tv_result_tag);
        // The layout must give the star image an animation-list background, or this cast throws.
        starAnimation = (AnimationDrawable) starImage.getBackground();

        closeButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        oneMoreLayout.setOnClickListener(this);

        if (!TextUtils.isEmpty(goodsPicUrl)) {
            Glide.with(context).load(goodsPicUrl).dontAnimate()
                    .error(R.drawable.default_success_goods)
                    .into(new GlideDrawableImageViewTarget(goodsImage){
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                        }
                    });
        }

        // The dialog can be left only through its buttons or the countdown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        shineAnimation = AnimationUtils.loadAnimation(context, R.anim.success_shine_rotate);

        //"恭喜获得" 和名称 变色字符串
        ColorTextBuilder ctb = new ColorTextBuilder();
        ctb.appendWithColor("恭喜获得", context.getResources().getColor(R.color.basicres_color_std_white));
        ctb.append(" ");
        // The goods name is shown with the "-代抓" text removed and passed through
        // StringUtils.truncate with 10.
        ctb.appendWithColor(StringUtils.truncate(StringUtils.remove(goodsName, "-代抓"), 10),
                context.getResources().getColor(R.color.basicres_color_std_yellow));
        goodsNameText.setText(ctb);

        String shareReward = ExtendIniManager.getInstance().getValue("switch", "shareReward");
        // Any switch value other than "1", including a missing one, hides the tag.
        if ("1".equals(shareReward)) {
            resultTagText.setVisibility(View.VISIBLE);
        } else {
            resultTagText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the start value and starts ticking only in auto mode. Without auto mode, the value is
     * kept but never shown.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
        if (autoCountdown) {
            startCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_close:
                // With auto mode off, nothing was counting, so the listener gets no
                // onAutoOneMore(false) call here.
                if (autoCountdown) {
                    stopCountdown();
                }
                dismiss();
                break;
            case R.id.layout_one_more:
                if (listener != null) {
                    // In auto mode, a manual tap is reported as onAutoOneMore(true), not
                    // onOneMore().
                    if (autoCountdown) {
                        listener.onAutoOneMore(true);
                    } else {
                        listener.onOneMore();
                    }
                }
                dismiss();
                break;
            case R.id.layout_share:
                if (listener != null) {
                    listener.onShare(goodsName, goodsId, goodsPicUrl, gameId);
                }
                // This runs in every mode, so the listener also receives onAutoOneMore(false) when
                // sharing.
                stopCountdown();
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The dialog is shown before the flower view is added, so animationLayout is already
        // attached to a window.
        super.show();
        if (showReward) {
            rewardAnimView = new FlowerFallView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rewardAnimView.setLayoutParams(params);
            animationLayout.addView(rewardAnimView);
            rewardAnimView.startAnimation();
            rewardAnimView.setOnAnimEndListener(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    rewardAnimView.setVisibility(View.GONE);
                    // The shine is posted and not run inline, so it starts on the handler's looper
                    // after the flower view has finished.
                    getHandler().post(shineTask);
                }
            });
        } else {
            getHandler().post(shineTask);
        }
    }

    @Override
    public void dismiss() {
        // Queued ticks and shine starts are removed first, so neither can run after dismissal. Any
        // exception raised while dismissing is discarded.
        try{
            getHandler().removeCallbacks(countdownTask);
            getHandler().removeCallbacks(shineTask);
            rotateShine.clearAnimation();
            super.dismiss();
        }catch (Exception e){

        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (counting && autoCountdown) {
                // Together these conditions mean countdown > 0. Starting from 3, the button reads
                // 3s, 2s and 1s, a second apart, and the next tick finds 0, stops the countdown
                // and dismisses.
                if (countdown >= 0 && countdown != 0) {
                    oneMoreText.setText(context.getString(R.string.one_more_game) + countdown + "s");
                    countdown--;
                    getHandler().postDelayed(countdownTask, 1000);
                } else {
                    stopCountdown();
                    dismiss();
                }
            }
        }
    };

    private void startCountdown() {
        counting = true;
        getHandler().post(countdownTask);
    }

    /**
     * Removing the callbacks alone would leave a tick that is already running free to repost
     * itself. The counting flag stops that, and the listener is told that counting has ended.
     */
    private void stopCountdown() {
        counting = false;
        getHandler().removeCallbacks(countdownTask);
        if (listener != null) {
            listener.onAutoOneMore(false);
        }
    }

    private Runnable shineTask = new Runnable() {
        @Override
        public void run() {
            rotateShine.startAnimation(shineAnimation);
            starAnimation.start();
        }
    };

    /**
     * The handler is created lazily on the context's main looper. All posts and removals go
     * through this one instance, which lets removeCallbacks find them.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        return handler;
    }

    public interface ResultListener {
        void onOneMore();
        void onShare(String goodsName, String goodsId,  String goodsPicUrl, String gameId);
        /**
         * The flag is true when the user taps one more during auto mode, and false whenever the
         * countdown stops.
         */
        void onAutoOneMore(boolean isCounting);
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }
}
