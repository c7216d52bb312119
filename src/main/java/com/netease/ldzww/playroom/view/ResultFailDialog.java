/*
 * A non-cancelable result dialog with a close icon and a "one more" button, which in auto mode
 * also shows a countdown on its label. The countdown starts only when setCountDownSeconds is
 * called with autoCountDown set. It ticks once a second through a main-looper Handler, and on
 * reaching zero it reports onCountDownEnd(false) and dismisses. In manual mode the button calls
 * onRetry instead.
 */
package com.netease.ldzww.playroom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.ldzww.R;

public class ResultFailDialog extends Dialog implements View.OnClickListener {

    private int secondsLeft = 8;
    private boolean running;
    private boolean autoCountDown;
    private ImageView closeButton;
    private RelativeLayout oneMoreLayout;
    private TextView oneMoreText;
    private ResultListener listener;
    private Handler handler;
    private Context context;

    public interface ResultListener {
        void onRetry();
        void onCountDownEnd(boolean userCancel);
    }

    public ResultFailDialog(Context context, boolean autoCountDown) {
        super(context, R.style.basicres_CustomDialog);
        this.context = context;
        this.autoCountDown = autoCountDown;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_result_fail, null);
        setContentView(v);
        if (getWindow() != null){
            getWindow().setGravity(Gravity.CENTER);
        }
        closeButton = (ImageView) v.findViewById(R.id.iv_input_close);
        oneMoreLayout = (RelativeLayout) v.findViewById(R.id.layout_one_more);
        oneMoreText = (TextView) v.findViewById(R.id.tv_one_more);
        closeButton.setOnClickListener(this);
        oneMoreLayout.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCountDownSeconds(int seconds) {
        this.secondsLeft = seconds;
        if (autoCountDown) {
            startCountDown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_close:
                // In auto mode, closing counts as the countdown ending, so the listener gets
                // onCountDownEnd(false) before the dialog goes. In manual mode, closing does not
                // call the listener.
                if (autoCountDown) {
                    stopCountDown();
                }
                dismiss();
                break;
            case R.id.layout_one_more:
                if (listener != null) {
                    // In auto mode a tap reports onCountDownEnd(true), unlike the false sent on
                    // close or when the timer runs out.
                    if (autoCountDown) {
                        listener.onCountDownEnd(true);
                    } else {
                        listener.onRetry();
                    }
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

    @Override
    public void dismiss() {
        try {
            // Removing the pending tick keeps it from updating the label or notifying the listener
            // after dismissal. Any exception is swallowed.
            getHandler().removeCallbacks(countDownTask);
            super.dismiss();
        } catch (Exception ex) {

        }
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        return handler;
    }

    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Checking autoCountDown as well means a tick does nothing in manual mode.
            if (running && autoCountDown) {
                if (secondsLeft < 0 || secondsLeft == 0) {
                    stopCountDown();
                    dismiss();
                    return;
                }

                // Worked example: with 5 seconds, the label reads the one_more_game text plus
                // "5s", then "4s" a second later, and so on until the tick that sees 0 ends the
                // countdown.
                oneMoreText.setText(context.getString(R.string.one_more_game) + secondsLeft + "s");
                secondsLeft--;
                getHandler().postDelayed(countDownTask, 1000);
            }
        }
    };

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
