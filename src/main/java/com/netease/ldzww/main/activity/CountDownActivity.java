/*
 * Shows a countdown dialog as soon as the activity is created and ticks it down once a second
 * through a Handler. startCountDown reads expireTime and gameToken from the intent, builds the
 * dialog in showCountDownDialog (which assigns countText), then posts the first tick. Each
 * TimerHandler message shows the seconds left and posts the next one with one less, until zero
 * hands the dialog to Monitor.dismissDialog. Any dismissal of the dialog finishes the activity,
 * and a cancel also cancels the current game session. The dialog and the seconds are static and so
 * shared across instances, and onDestroy drops pending ticks and the dialog.
 */
package com.netease.ldzww.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.R;
import com.netease.ldzww.playroom.manager.GameSessionManager;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

public class CountDownActivity extends Activity {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Shared by all instances, and the button, cancel and timer paths all reach the dialog through
     * this field rather than through a local reference.
     */
    private static Dialog countDownDialog = null;
    /**
     * The count for the first tick, reset to 8 on every startCountDown and replaced by the
     * remaining time when the intent carries a positive expireTime.
     */
    private static int countDownSeconds = 8;
    private TimerHandler handler = new TimerHandler();
    private String gameToken;
    /**
     * Assigned in showCountDownDialog from the dialog layout, and the timer handler writes to it,
     * so it must exist before the first message is posted.
     */
    private TextView countText;

    /*
    *开始倒计时页面activity*
    */
    @Override
    protected void onCreate(Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{
                bundle
        })) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{
                    bundle
            });
        } else {
            super.onCreate(bundle);
            // No content view is set, so the dialog built here is the activity's only UI.
            this.startCountDown();
        }
    }

    //开始倒计时
    private void startCountDown() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{
        })) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
        } else {
            Intent intent = this.getIntent();
            // The field is static and may still hold an earlier instance's value, so it is reset
            // before the intent is read.
            CountDownActivity.countDownSeconds = 8;
            if (intent != null) {
                long expireTime = intent.getLongExtra("expireTime", -1L);
                if (expireTime > 0L) {
                    // Divides the remaining time by 1000 and truncates, so a remaining time of
                    // 7500 starts the count at 7. An expireTime of 0 or less, or a missing extra
                    // (-1), keeps the default 8.
                    CountDownActivity.countDownSeconds = (int) (GameSessionManager.getInstance().getRemainingTime(expireTime) / 1000L);
                }

                this.gameToken = intent.getStringExtra("gameToken");
            }

            // The dialog must be built first because it assigns countText, which the next line and
            // the handler both dereference.
            this.showCountDownDialog(this, null);
            this.countText.setVisibility(View.VISIBLE);
            Message message = this.handler.obtainMessage();
            message.what = 1;
            message.obj = CountDownActivity.countDownSeconds;
            // The first tick runs after 10 ms with the full count, and later ticks are 1000 ms
            // apart, so a count of 8 shows 8 down to 0 over about 8 seconds.
            this.handler.sendMessageDelayed(message, 10);
        }
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[]{
        })) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
        } else {
            super.onDestroy();
            // Passing null removes every pending tick, so the handler no longer writes to
            // countText after the activity is destroyed.
            this.handler.removeCallbacksAndMessages(null);
            // Dismisses whatever dialog the shared field currently holds and clears the field.
            if (countDownDialog != null) {
                countDownDialog.dismiss();
                countDownDialog = null;
            }
        }
    }


    /**
     * Inflates the dialog layout, wires its two buttons plus its dismiss and cancel listeners, and
     * shows the dialog through Monitor.showDialog.
     */
    private void showCountDownDialog(Activity activity, String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1444048568, new Object[]{
                activity, content
        })) {
            $ledeIncementalChange.accessDispatch(this, -1444048568, new Object[]{
                    activity, content
            });
        } else {
            View dialogView = View.inflate(activity, R.layout.layout_count_down_dailog, null);
            // The same inflated view is passed to the builder and then set again as the content
            // view, so the button and text lookups below refer to what is displayed.
            countDownDialog =
                    (new CustomAlertDialog.CustomAlertDialogBuilder(activity)).setView(dialogView).create();
            countDownDialog.setContentView(dialogView);
            Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
            Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
            this.countText = (TextView) dialogView.findViewById(R.id.count_text);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{
                            view
                    })) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{
                                view
                        });
                    } else if(Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // If Monitor.dismissDialog dismisses the dialog, the dismiss listener
                        // below then finishes the activity.
                        Monitor.dismissDialog(countDownDialog);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{
                            view
                    })) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{
                                view
                        });
                    } else if(Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2089880052, new Object[]{
                            dialog
                    })) {
                        $ledeIncementalChange.accessDispatch(this, 2089880052, new Object[]{
                                dialog
                        });
                    } else {
                        // Android fires this after a cancel as well as after a plain dismiss, so
                        // closing the dialog by any route closes the activity.
                        CountDownActivity.this.finish();
                    }
                }
            });
            countDownDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -185779930, new Object[]{
                            dialog
                    })) {
                        $ledeIncementalChange.accessDispatch(this, -185779930, new Object[]{
                                dialog
                        });
                    } else {
                        // Cancels the session for the token GameSessionManager currently holds,
                        // not the gameToken read from the intent.
                        String currentToken = GameSessionManager.getInstance().getCurrentGameToken();
                        GameSessionManager.getInstance().cancelGame(currentToken);
                        Monitor.dismissDialog(countDownDialog);
                    }
                }
            });
            Monitor.showDialog(countDownDialog);
        }
    }

    /**
     * Lets a dispatched replacement reach the Activity implementations of onCreate and onDestroy
     * by their hash, and any other hash does nothing and returns null.
     */
    public Object _access$super(Object target, int methodHash, Object[] args) {
        switch (methodHash) {
            case -641568046:
                super.onCreate((Bundle) args[0]);
                return null;
            case -1504501726:
                super.onDestroy();
                return null;
            default:
                return null;
        }
    }

    /**
     * As a non-static inner class, it reaches countText and the dialog through the enclosing
     * activity. The no-argument Handler constructor binds it to the looper of the thread that
     * builds the activity.
     */
    private class TimerHandler extends Handler {
        static LedeIncementalChange $ledeIncementalChange;

        private TimerHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{
                    message
            })) {
                $ledeIncementalChange.accessDispatch(this, 673877017, new Object[]{
                        message
                });
            } else {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        // The count arrives boxed in obj, and what == 1 is the only case that is
                        // acted on.
                        int secondsLeft = (Integer) message.obj;
                        countText.setText(secondsLeft + "");
                        // A tick showing 0 posts no further message and instead hands the dialog
                        // to Monitor.dismissDialog, which ends the sequence.
                        if (secondsLeft > 0) {
                            Message nextMessage = this.obtainMessage();
                            nextMessage.what = 1;
                            nextMessage.obj = secondsLeft - 1;
                            this.sendMessageDelayed(nextMessage, 1000L);
                        } else {
                            Monitor.dismissDialog(countDownDialog);
                        }
                    default:
                }
            }
        }

        /**
         * Maps the handleMessage hash back to the Handler implementation for a dispatched
         * replacement, and any other hash returns null.
         */
        public Object _access$super(Object target, int methodHash, Object[] args) {
            switch (methodHash) {
                case 673877017:
                    super.handleMessage((Message) args[0]);
                    return null;
                default:
                    return null;
            }
        }
    }
}
