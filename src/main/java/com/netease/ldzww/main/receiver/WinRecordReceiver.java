/*
 * Shows each win record as a banner that slides across a RelativeLayout from right to left. A
 * matching broadcast calls showNextMessage, which polls one record from the WinRecordManager
 * queue, builds colored text, puts a new WinningNewsView in the container and starts a five-second
 * slide. When the slide ends and records remain, the next one is shown, so queued records play in
 * turn. release stops the slide and drops the view references.
 */
package com.netease.ldzww.main.receiver;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.WinRecordMessage;
import com.netease.ldzww.main.view.WinningNewsView;
import com.netease.ldzww.utils.WinRecordManager;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.ColorTextBuilder;
import plugin.webview.StringUtils;

public class WinRecordReceiver extends BroadcastReceiver {
    /**
     * Static hook shared by every method here: when it is non-null and accepts a call, the method
     * forwards its arguments to it and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Used to create banner views; replaced by the broadcast's context on every receive and
     * cleared by release.
     */
    private Context context;

    private Context appContext;

    private RelativeLayout container;

    private ObjectAnimator animator;

    /**
     * Top padding of each new banner in pixels, 78 dp converted at construction; setTopOffset
     * affects only banners created afterwards.
     */
    private int topOffset = StringUtils.dip2px(AppConfig.getContext(), 78);

    private WinningNewsView winningNewsView;

    /**
     * When false, showNextMessage still polls a record before returning, so queued records are
     * discarded instead of shown.
     */
    private boolean enabled = true;

    public WinRecordReceiver(Context context, RelativeLayout container) {
        this.container = container;
        this.context = context;
        this.appContext = AppServices.getInstance().getContext();
    }

    public void setEnabled(boolean enabled) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1307208984, new Object[]{enabled})) {
            $ledeIncementalChange.accessDispatch(this, 1307208984, enabled);
            return;
        }
        this.enabled = enabled;
    }

    public void onReceive(Context context, Intent intent) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
            $ledeIncementalChange.accessDispatch(this, 1006950490, context, intent);
            return;
        }
        String action = intent.getAction();
        this.context = context;
        // Any other action is ignored.
        if (!TextUtils.isEmpty(action) && action.equals("action_on_winrecord_received")) {
            showNextMessage();
        }
    }

    public void release() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 212160782, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 212160782);
            return;
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (winningNewsView != null) {
            // The pig-list image must hold an AnimationDrawable, or this cast throws; its frame
            // loop stops along with the slide.
            AnimationDrawable drawable = (AnimationDrawable) winningNewsView.getImagePigList().getDrawable();
            drawable.stop();
        }
        // showNextMessage returns at its first check while context stays null.
        context = null;
        container = null;
        winningNewsView = null;
    }

    public void showNextMessage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1121864598, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1121864598);
            return;
        }
        if (context == null) {
            // 没有 context 时不显示
            return;
        }
        // 在移动过程中不叠加显示 or 没有数据可显示
        if ((animator != null && animator.isRunning()) || WinRecordManager.getInstance().getWinRecords().size() <= 0) {
            return;
        }
        // poll removes the head record, so every call that passes the size check consumes one
        // record, even when it then returns without showing it.
        WinRecordMessage message = WinRecordManager.getInstance().getWinRecords().poll();
        if (!enabled || message == null) {
            return;
        }
        ColorTextBuilder builder = new ColorTextBuilder();
        String nick = message.getNickname();
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        // Names of seven or more characters are cut to six plus an ellipsis: "abcdefgh" becomes
        // "abcdef...", while a six-character name stays whole.
        if (nick.length() >= 7) {
            nick = nick.substring(0, 6) + "...";
        }
        builder.appendColored("恭喜" + nick + "抓住", appContext.getResources().getColor(R.color.basicres_text_color_white), 14);
        String goodsName = message.getGoodsName();
        // The goods name loses the "-代抓" suffix and is cut to 12 by StringUtils.truncate before it
        // is shown in yellow.
        goodsName = StringUtils.removeSuffix(goodsName, "-代抓");
        goodsName = StringUtils.truncate(goodsName, 12);
        builder.appendColored(goodsName, appContext.getResources().getColor(R.color.basicres_color_std_yellow), 14);
        builder.appendColored("~", appContext.getResources().getColor(R.color.basicres_text_color_white), 14);
        // Removing the previous banner first keeps at most one banner in the container.
        if (winningNewsView != null) {
            container.removeView(winningNewsView);
        }
        // Each message gets a new view, centered horizontally and pushed down by topOffset.
        winningNewsView = new WinningNewsView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        winningNewsView.setPadding(0, topOffset, 0, 0);
        container.addView(winningNewsView, lp);
        winningNewsView.getTextDesc().setText(builder);
        // 设置图片
        String url = message.getPicUrl();
        if (!TextUtils.isEmpty(url)) {
            // The image loads through the application context with the default goods icon as
            // placeholder; with no URL no load starts.
            Glide.with(AppServices.getInstance().getContext()).load(url).dontAnimate()
                    .placeholder(R.drawable.goods_default_icon).into(winningNewsView.getImageGoodsIcon());
        }
        startScroll();
    }

    private void startScroll() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1317119168, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1317119168);
            return;
        }
        // measure(0, 0) passes UNSPECIFIED specs, giving the banner's natural width before layout.
        winningNewsView.measure(0, 0);
        int p = StringUtils.getScreenWidth(appContext);
        // Half the screen plus half the banner puts a centered banner just past the right edge at
        // the start and just past the left at the end: with a 1080 px screen and a 400 px banner,
        // p is 540 + 200 = 740, and the right edge ends at 740 − 740 = 0.
        p = p / 2 + winningNewsView.getMeasuredWidth() / 2;
        animator = ObjectAnimator.ofFloat(winningNewsView, "translationX", new float[]{p, -p});
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            static LedeIncementalChange $ledeIncementalChange;

            public void onAnimationStart(Animator animation) {
            }

            // Chains to the next queued record; with an empty queue the banner stays off the left
            // edge until the next broadcast.
            public void onAnimationEnd(Animator animation) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -2145066406, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -2145066406, animation);
                    return;
                }
                if (WinRecordManager.getInstance().getWinRecords().size() > 0) {
                    showNextMessage();
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Starts the pig-list frame loop with the slide; release stops it.
        if (winningNewsView != null) {
            AnimationDrawable drawable = (AnimationDrawable) winningNewsView.getImagePigList().getDrawable();
            drawable.start();
        }
    }

    public void setTopOffset(int offset) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1298157342, new Object[]{offset})) {
            $ledeIncementalChange.accessDispatch(this, 1298157342, offset);
            return;
        }
        topOffset = offset;
    }
}
