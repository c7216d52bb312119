/*
 * A non-cancelable dialog that counts down from a given number of seconds, showing the remaining
 * seconds while a loading icon spins. A task posted to a main-looper Handler ticks once a second,
 * and when it reaches zero it reports onCountDownEnd(false) and dismisses the dialog. Either
 * button ends the countdown early: the positive one reports false and the negative one reports
 * true. Dismissing removes any pending tick and cancels the animation.
 */
package com.netease.ldzww.playroom.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.ldzww.R;

public class ReadyCountDownDialog extends Dialog implements View.OnClickListener {

    public interface CountDownListener {
        void onCountDownEnd(boolean userCancel);
    }

    private int secondsLeft;
    private boolean running;
    private TextView countText;
    private Button positiveButton;
    private Button negativeButton;
    private CountDownListener listener;
    private Handler handler;
    private Context context;
    private ObjectAnimator rotateAnimator;
    private ImageView loadingIcon;

    public ReadyCountDownDialog(@NonNull Context context, int seconds) {
        super(context, R.style.basicres_CustomDialog);
        this.context = context;
        this.secondsLeft = seconds;
        initView();
    }

    private void initView() {
        View v = View.inflate(context, R.layout.layout_count_down_dailog, null);
        setContentView(v);
        countText = (TextView) v.findViewById(R.id.count_text);
        positiveButton = (Button) v.findViewById(R.id.positiveButton);
        negativeButton = (Button) v.findViewById(R.id.negativeButton);
        loadingIcon = (ImageView) v.findViewById(R.id.iv_circle_loading);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The first tick is posted rather than run, so it happens only after control returns to
        // the looper.
        startCountDown();

        // one full turn of the loading icon per remaining second
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(1000);
        // A repeat count of N gives N+1 turns, one for each tick from N down to 0.
        rotateAnimator.setRepeatCount(secondsLeft);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();
    }

    @Override
    public void dismiss() {
        try {
            // Any exception raised while removing the tick, cancelling the animation or dismissing
            // is swallowed.
            getHandler().removeCallbacks(countDownTask);
            rotateAnimator.cancel();
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                if (listener != null) {
                    listener.onCountDownEnd(false);
                }
                dismiss();
                break;
            case R.id.negativeButton:
                if (listener != null) {
                    listener.onCountDownEnd(true);
                }
                dismiss();
                break;
        }
    }

    private void startCountDown() {
        running = true;
        getHandler().post(countDownTask);
    }

    private void stopCountDown() {
        running = false;
        getHandler().removeCallbacks(countDownTask);
        if (listener != null) {
            listener.onCountDownEnd(false);
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            // Created lazily on the context's main looper, so ticks and text updates run on the UI
            // thread.
            handler = new Handler(context.getMainLooper());
        }
        return handler;
    }

    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Trace with 3: ticks show 3s, 2s and 1s one second apart. The fourth tick sees 0,
                // reports the end and dismisses, about three seconds after start. Zero or negative
                // input ends on the first tick.
                if (secondsLeft < 0 || secondsLeft == 0) {
                    stopCountDown();
                    dismiss();
                    return;
                }

                countText.setText(secondsLeft + "s");
                secondsLeft--;
                // The tick reschedules itself; the running flag and removeCallbacks together end
                // the chain.
                getHandler().postDelayed(countDownTask, 1000);
            }
        }
    };

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }
}
