/*
 * Shows a translucent screen holding three panels, only one of which is visible at a time: a
 * code-entry panel, a reward panel shown after sending a code, and an already-invited panel. init
 * asks the presenter for the invite status, and the presenter answers by calling one of the show
 * methods, or onQueryInviteStatusFail, which shows a toast and closes the screen. Submitting
 * checks that the entry is non-empty before passing it to the presenter. The show methods store
 * the server data in mResult or mInfo, and the click handler later reads those fields to open the
 * linked page before finishing.
 */
package com.netease.ldzww.usercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.InviteStatusInfo;
import com.netease.ldzww.http.model.SendInviteCodeResult;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.usercenter.presenter.EnterInviteCodePresenter;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import plugin.webview.InviteCodeContract;

@RequiresPresenter(EnterInviteCodePresenter.class)
public class EnterInviteCodeActivity extends ZwwBaseActivity<EnterInviteCodePresenter>
        implements View.OnClickListener, InviteCodeContract.InviteView {
    private View mViewSendInviteCode;
    private ImageView mIvCloseInput;
    private EditText mEtInviteCode;
    private Button mBtnSubmitCode;
    private View mViewSuccess;
    private ImageView mIvCloseSuccess;
    private ImageView mIvInviteSuccess;
    private View mViewInvited;
    private ImageView mIvCloseInvited;
    private ImageView mIvInvited;
    /**
     * Set only by showSendCodeSuccessView and null until then; the click handler reads it when the
     * reward image is tapped.
     */
    private SendInviteCodeResult mResult;
    /**
     * Set only by showInviteOthersView; the click handler reads its invite link when the invited
     * image is tapped.
     */
    private InviteStatusInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_invite_code);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mViewSendInviteCode = findViewById(R.id.view_invite_code);
        mIvCloseInput = (ImageView) findViewById(R.id.iv_input_close);
        mEtInviteCode = (EditText) findViewById(R.id.et_invite_code);
        mBtnSubmitCode = (Button) findViewById(R.id.btn_submit);

        mViewSuccess = findViewById(R.id.view_send_success);
        mIvCloseSuccess = (ImageView) findViewById(R.id.iv_success_close);
        mIvInviteSuccess = (ImageView) findViewById(R.id.iv_invite_success);

        mViewInvited = findViewById(R.id.view_invited);
        mIvCloseInvited = (ImageView) findViewById(R.id.iv_invited_close);
        mIvInvited = (ImageView) findViewById(R.id.iv_invited);
    }

    @Override
    protected void setListener() {
        mIvCloseInput.setOnClickListener(this);
        mBtnSubmitCode.setOnClickListener(this);
        mIvCloseSuccess.setOnClickListener(this);
        mIvInviteSuccess.setOnClickListener(this);
        mIvCloseInvited.setOnClickListener(this);
        mIvInvited.setOnClickListener(this);
    }

    @Override
    protected void init() {
        setStatusbarResource(R.color.half_transparent);
        // The status query starts only after setListener has run, so the close icons already
        // respond while the request is pending.
        getPresenter().queryInviteStatus();
    }

    @Override
    protected void onPause() {
        // Disables the exit transition, and does so before super.onPause.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three close icons share one branch, so closing from any panel simply finishes
            // the activity.
            case R.id.iv_input_close:
            case R.id.iv_success_close:
            case R.id.iv_invited_close:
                finish();
                break;
            case R.id.btn_submit:
                // Only input that passes checkInviteCode is sent. TextUtils.isEmpty tests for zero
                // length only, so an input of "  " is still sent.
                if (checkInviteCode()) {
                    getPresenter().sendInviteCode(mEtInviteCode.getText().toString());
                }
                break;
            case R.id.iv_invite_success:
                // The screen finishes even when there is no stored result or link, so a tap on the
                // image always closes it.
                if (mResult != null) {
                    AppServices.getUiBusService().openUri(mResult.getRewardUrl(), null);
                }
                finish();
                break;
            case R.id.iv_invited:
                // The link is opened only when it is non-empty; the screen finishes either way.
                if (mInfo != null && !TextUtils.isEmpty(mInfo.getInviteUrl())) {
                    AppServices.getUiBusService().openUri(mInfo.getInviteUrl(), null);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void goShare() {
        if(mInfo != null) {
            ShareActivity.startShareActivity(EnterInviteCodeActivity.this, "", "", "", "", "share_invite");
            overridePendingTransition(0, 0);
        }
    }

    private boolean checkInviteCode() {
        // Returns false and shows the hint toast when the field has no characters.
        if (TextUtils.isEmpty(mEtInviteCode.getText().toString())) {
            Monitor.showToast(Toast.makeText(this, getString(R.string.invite_code_empty_hint), Toast.LENGTH_SHORT));
            return false;
        }
        return true;
    }

    @Override
    public void showInputInviteCodeView() {
        // Each show method sets all three panels, so exactly one is visible afterwards.
        mViewSendInviteCode.setVisibility(View.VISIBLE);
        mViewSuccess.setVisibility(View.GONE);
        mViewInvited.setVisibility(View.GONE);
    }

    @Override
    public void showSendCodeSuccessView(SendInviteCodeResult result) {
        mViewSendInviteCode.setVisibility(View.GONE);
        mViewSuccess.setVisibility(View.VISIBLE);
        mViewInvited.setVisibility(View.GONE);
        // Glide loads the reward image asynchronously; the result is stored after the request is
        // queued.
        Glide.with(AppServices.getInstance().getContext()).load(result.getRewardImage()).dontAnimate().into(mIvInviteSuccess);
        mResult = result;
    }

    @Override
    public void showInviteOthersView(InviteStatusInfo info) {
        mViewSendInviteCode.setVisibility(View.GONE);
        mViewSuccess.setVisibility(View.GONE);
        mViewInvited.setVisibility(View.VISIBLE);
        // The invited image is also made visible explicitly, in addition to its panel.
        mIvInvited.setVisibility(View.VISIBLE);
        Glide.with(this).load(info.getInviteImage()).dontAnimate().into(mIvInvited);
        mInfo = info;
    }

    @Override
    public void onQueryInviteStatusFail(String msg) {
        // A failed status query closes the screen after the message, since no panel has been
        // chosen yet.
        showShortToast(msg);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(this, "努力请求中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String message) {
        showShortToast(message);
    }
}
