/*
 * Screen for the sign task, with SignPresenter attached through the RequiresPresenter annotation.
 * onCreate sets the layout, then binds views, sets listeners and calls init in that order, and
 * init asks the presenter for the sign info. The public methods update the screen from results: on
 * sign info the root is shown and the sign and close buttons are wired, on failure the screen
 * closes, and sign task results drive the SignView animations. Back presses are ignored, so the
 * close button is the way out. Each method except setListener, onBackPressed and _access$super
 * first offers the call to the static hook, skipping its body when isNeedPatch returns true.
 */
package com.netease.ldzww.sign.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.main.listener.ThrottledClickListener;
import com.netease.ldzww.sign.presenter.SignPresenter;
import com.netease.ldzww.sign.view.SignView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.factory.RequiresPresenter;

@RequiresPresenter(SignPresenter.class)
public class SignActivity extends ZwwBaseActivity<SignPresenter> {
    static LedeIncementalChange $ledeIncementalChange;
    private RelativeLayout mLayoutRoot;
    private SignView mSignView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -641568046, //com.netease.ldzww.sign.activity.SignActivity.onCreate(android.os.Bundle)
                new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
        } else {
            // Order matters: bindViews must run after setContentView so findViewById can find the
            // views, and the result methods that follow init rely on mLayoutRoot and mSignView
            // already being bound.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sign_task);

            bindViews();
            setListener();
            init();
        }
    }

    /**
     * 关闭后, 消除activity切换时的转场动画
     */
    @Override
    protected void onPause() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 797441118, //com.netease.ldzww.sign.activity.SignActivity.onPause()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118, new Object[0]);
        } else {
            // Called before super.onPause so the zero animations apply to the transition now
            // starting, such as the one triggered by finish.
            overridePendingTransition(0, 0);
            super.onPause();
        }
    }

    @Override
    protected void bindViews() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -140302280, //com.netease.ldzww.sign.activity.SignActivity.bindViews()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -140302280, new Object[0]);
        } else {
            // Both casts need the layout to declare layout_root as a RelativeLayout and sign_view
            // as a SignView, or a ClassCastException is thrown; the fields stay null until this
            // runs.
            mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
            mSignView = (SignView) findViewById(R.id.sign_view);
        }
    }

    /**
     * Left empty: the buttons get their listeners only in refreshSignInfoSuccess, once sign info
     * exists.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, 267248023, //com.netease.ldzww.sign.activity.SignActivity.init()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, 267248023, new Object[0]);
        } else {
            // Only starts the load through the presenter; nothing on screen changes here.
            getPresenter().getSignInfo();
        }
    }

    /**
     * Public wrappers over the base activity's loading dialog and toast helpers, so outside
     * callers can reach them.
     */
    public void showLoading(String msg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -1929987888, //com.netease.ldzww.sign.activity.SignActivity.showLoading(java.lang.String)
                new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -1929987888, new Object[]{msg});
        } else {
            showLoadingDialog(this, msg);
        }
    }

    public void hideLoading() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -1360743135, //com.netease.ldzww.sign.activity.SignActivity.hideLoading()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -1360743135, new Object[0]);
        } else {
            dismissLoadingDialog();
        }
    }

    public void showErrorToast(String errorMsg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -722180755, //com.netease.ldzww.sign.activity.SignActivity.showErrorToast(java.lang.String)
                new Object[]{errorMsg})) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -722180755, new Object[]{errorMsg});
        } else {
            showShortToast(errorMsg);
        }
    }

    public void refreshSignInfoSuccess(SignInfo info) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -381292988, //com.netease.ldzww.sign.activity.SignActivity.refreshSignInfoSuccess(com.netease.ldzww.http.model.SignInfo)
                new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -381292988, new Object[]{info});
        } else {
            // The status bar colour and root visibility are set only on success, so the screen
            // stays as laid out until sign info arrives.
            setStatusbarResource(R.color.half_transparent);

            mLayoutRoot.setVisibility(View.VISIBLE);
            mSignView.setSignInfo(info);

            // The throttled listener filters rapid repeat clicks, and the isSigning check also
            // blocks a second sign request while SignView reports that signing is in progress,
            // even for clicks spaced beyond the throttle.
            mSignView.setBtnSignListener(new ThrottledClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onDebouncedClick(View v) {
                    if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -2003601891, //com.netease.ldzww.sign.activity.SignActivity$1.onDebouncedClick(android.view.View)
                            new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -2003601891, new Object[]{v});
                    } else {
                        if (!mSignView.isSigning()) {
                            mSignView.beginSign(); // 开始执行签到动画
                            getPresenter().doSignTask(); // 开始默默在后台执行签到
                        }
                    }
                }
            });
            mSignView.setCloseListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1912803358, //com.netease.ldzww.sign.activity.SignActivity$2.onClick(android.view.View)
                            new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    } else if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        finish();
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        }
    }

    public void refreshSignInfoFailed(int errorCode, String msg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -811762973, //com.netease.ldzww.sign.activity.SignActivity.refreshSignInfoFailed(int,java.lang.String)
                new Object[]{new Integer(errorCode), msg})) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -811762973, new Object[]{new Integer(errorCode), msg});
        } else {
            // Any failure closes the screen; errorCode and msg are not used and no toast is shown.
            finish();
        }
    }


    /**
     * Does not call super, so the back key leaves the activity open; the close button's finish is
     * the exit.
     */
    @Override
    public void onBackPressed() {
    }

    public void doSignTaskSuccess(SignReward rewardInfo) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, 261655210, //com.netease.ldzww.sign.activity.SignActivity.doSignTaskSuccess(com.netease.ldzww.http.model.SignReward)
                new Object[]{rewardInfo})) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, 261655210, new Object[]{rewardInfo});
        } else {
            mSignView.showRewardAnimation(rewardInfo);
        }
    }

    public void doSignTaskFail() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignActivity.this, -285001134, //com.netease.ldzww.sign.activity.SignActivity.doSignTaskFail()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(SignActivity.this, -285001134, new Object[0]);
        } else {
            // On failure only the sign animation is ended; no error message is shown.
            mSignView.endSign();
        }
    }

    /**
     * Runs the superclass onCreate or onPause directly, picked by n, whose two handled values
     * match those the hook checks in this class's onCreate and onPause; any other n does nothing,
     * and the result is always null.
     */
    public Object _access$super(Object signActivity, int n, Object[] objectArray) {
        switch (n) {
            case -641568046:
                super.onCreate((Bundle) objectArray[0]);
                break;
            case 797441118:
                super.onPause();
                break;
        }
        return null;
    }
}
