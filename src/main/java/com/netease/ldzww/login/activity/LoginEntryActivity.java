/*
 * Runs the login entry screen, which offers WeChat and email login, both allowed only once the
 * user-protocol checkbox is ticked. The WeChat flow is driven by local broadcasts. An auth
 * broadcast carries a code that is handed to WxLoginHelper. A token-exchange-success broadcast
 * starts bindPushToken, which chains into queryAccountInfo. That call fills and saves the session
 * user and then broadcasts login_status_change. The same receiver picks that broadcast up, opens
 * MainActivity and finishes this screen. The receiver is registered in init and unregistered in
 * onDestroy. The loading dialog opens when the auth code arrives and is closed on each success or
 * failure branch that follows.
 */
package com.netease.ldzww.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.basiclib.socket.SocketPushManager;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.request.BindPushTokenRequest;
import com.netease.ldzww.http.request.GetAccountInfoRequest;
import com.netease.ldzww.http.response.CommonStringResponse;
import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.update.UpdateChecker;
import com.netease.nteszww.publicservice.NPMLogService;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.AppPreferences;
import plugin.webview.HttpCallback;
import plugin.webview.StatusBarUtils;
import plugin.webview.StringUtils;
import plugin.webview.WxLoginActions;
import plugin.webview.WxLoginHelper;

public class LoginEntryActivity extends ZwwBaseActivity implements View.OnClickListener {

    private TextView tvCustomerService;
    private Button btnWxLogin;
    private Button btnEmailLogin;
    private CheckBox checkBoxProtocol;
    private TextView tvUserUseProtocol;
    /**
     * Shared WxLoginHelper singleton, taken in init; onClick uses it to check that WeChat is
     * installed and to send the auth request.
     */
    private WxLoginHelper mWxLoginService;
    /**
     * Stays null until init registers it, which is why the unregister step checks for null.
     */
    private LoginStatusReceiver mLoginStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_entry);
        StatusBarUtils.setStatusBarAlpha(getWindow(), 0.0f);
        // bindViews must run before setListener and init, because both dereference the view fields
        // it assigns.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        tvCustomerService = (TextView)findViewById(R.id.tv_customer_service);
        btnWxLogin = (Button)findViewById(R.id.btn_wx_login);
        btnEmailLogin = (Button)findViewById(R.id.btn_email_login);
        checkBoxProtocol = (CheckBox)findViewById(R.id.checkbox_protocol);
        tvUserUseProtocol = (TextView)findViewById(R.id.tv_user_use_protocol);
        //客服入口
        handleFeedbackEntrance();
    }

    /**
     * Maps the config value to visibility: null or "0" shows the entry, "1" hides it only on the
     * "vivo" channel, and "2" hides it. Any other value leaves the visibility from the layout
     * untouched.
     */
    private void handleFeedbackEntrance() {
        String showFeedbackEntrance = StringUtils.getConfigValue("showFeedbackEntrance");
        if (showFeedbackEntrance == null || "0".equals(showFeedbackEntrance)) {
            tvCustomerService.setVisibility(View.VISIBLE);
        } else if ("1".equals(showFeedbackEntrance)) {
            if ("vivo".equals(StringUtils.getChannel())) {
                tvCustomerService.setVisibility(View.GONE);
            }else {
                tvCustomerService.setVisibility(View.VISIBLE);
            }
        }else if ("2".equals(showFeedbackEntrance)) {
            tvCustomerService.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        tvCustomerService.setOnClickListener(this);
        btnWxLogin.setOnClickListener(this);
        btnEmailLogin.setOnClickListener(this);
        tvUserUseProtocol.setOnClickListener(this);
        // The checkbox draws its state through its background, so the drawable is swapped on every
        // toggle to match isChecked.
        checkBoxProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxProtocol.setBackgroundResource(R.drawable.checkbox_protocol_selected_icon);
                }else {
                    checkBoxProtocol.setBackgroundResource(R.drawable.checkbox_protocol_normal_icon);
                }
            }
        });
    }

    @Override
    protected void init() {
        // setFlags replaces the paint's existing flags with underline alone, rather than adding
        // underline to them.
        tvUserUseProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mWxLoginService = WxLoginHelper.getInstance();
        // The app is registered with WeChat here, before any sendAuthRequest can be triggered from
        // a click.
        mWxLoginService.registerApp();
        // Registering now means WeChat auth results that arrive while this screen is alive reach
        // LoginStatusReceiver.
        registerLoginStatusReceiver();
        //检查升级
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                new UpdateChecker(LoginEntryActivity.this).checkVersion(false, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from reaching a destroyed activity's dialogs and
        // toasts.
        unRegisterLoginStatusReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer_service:
                AppServices.getRouter().openUri("ldzww://feedback?entrance=登录页面", null);
                break;
            case R.id.btn_wx_login:
                // Both login buttons share the same gate: if the protocol box is unticked, only a
                // toast is shown.
                if (checkBoxProtocol.isChecked()) {
                    if (mWxLoginService.isWxAppInstalled()) {
                        // No loading dialog is shown yet; it appears only when the auth broadcast
                        // comes back with a code.
                        mWxLoginService.sendAuthRequest();
                    }else {
                        showShortToast(R.string.not_install_wechat_tip);
                        // Every third-party-login log in this class passes login type 0.
                        doBiggerLog("用户未安装微信", 0);
                    }
                }else {
                    showShortToast("同意下方用户使用协议才能登录哦");
                }
                break;
            case R.id.btn_email_login:
                if (checkBoxProtocol.isChecked()) {
                    startActivity(EmailLoginActivity.class);
                }else {
                    showShortToast("同意下方用户使用协议才能登录哦");
                }
                break;
            case R.id.tv_user_use_protocol:
                Bundle bundle = new Bundle();
                bundle.putString("news_title","用户使用协议");
                AppServices.getRouter().openUri("https://protocol.example/user-usage-protocol/index.htm",bundle);
                break;
        }
    }

    /**
     * Inner, non-static class so it can call the activity's dialog, toast, startActivity and
     * finish methods directly; it dispatches on the intent action.
     */
    class LoginStatusReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that are null or have an empty action are ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                // A login_status_change broadcast only acts when the session reports logged in;
                // otherwise it matches none of the later branches and is dropped.
                if ("com.netease.ldzww.action.login_status_change".equals(action)
                        && UserSession.getInstance().isLoggedIn()) {
                    dismissLoadingDialog();
                    showShortToast(R.string.login_success);
                    // The game engine is initialised before the main screen starts, and finish
                    // removes the login screen from the back stack.
                    GameEngineImpl.getInstance().init();
                    startActivity(MainActivity.class);
                    finish();
                }else if ("com.netease.ldzww.action.exchange_login_token_success".equals(action)) {
                    bindPushToken();
                }else if (WxLoginActions.ACTION_WX_AUTH.equals(action)) {
                    // The isFinishing guard avoids showing a dialog on an activity that is being
                    // torn down.
                    if (!isFinishing()) {
                        showLoadingDialog(LoginEntryActivity.this,R.string.in_loading_wx_login);
                        String authcode = intent.getStringExtra("authResp.code");
                        WxLoginHelper.getInstance().requestAccessToken(authcode);
                    }
                }else if (WxLoginActions.ACTION_WX_DENIED.equals(action)) {
                    showShortToast("您已拒绝微信登录授权!");
                    doBiggerLog("微信用户拒绝授权登录", 0);
                }else if (WxLoginActions.ACTION_WX_CANCEL.equals(action)) {
                    showShortToast("您已取消微信登录!");
                    doBiggerLog("微信用户取消登录", 0);
                }else if (WxLoginActions.ACTION_WX_ERROR.equals(action)) {
                    showAlertDialog("提示!", "微信登录中出现异常, 请重试或者选择示例邮箱登录!");
                    doBiggerLog("微信用户登录异常", 0);
                }else if ("com.netease.ldzww.action.third_login_failed".equals(action)) {
                    dismissLoadingDialog();
                    showAlertDialog("提示!", "微信登录中出现异常, 请重试或者选择示例邮箱登录!");
                    String errorCode = intent.getStringExtra("code");
                    String errorDesc = intent.getStringExtra("desc");
                    // For example, code "E1" and desc "bad" give "thirdpart login exchange urs
                    // token failed with [errorCode] : E1 [errorDesc] : bad". A missing extra is
                    // appended as "null".
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("thirdpart login exchange urs token failed with");
                    buffer.append(" [errorCode] : ").append(errorCode);
                    buffer.append(" [errorDesc] : ").append(errorDesc);
                    doBiggerLog(buffer.toString(), 0);
                }
            }
        }
    }

    /**
     * 绑定推送 token，成功后查询账号信息
     */
    private void bindPushToken() {
        // On a successful response the dialog stays open and queryAccountInfo continues the chain.
        // A null body, an unsuccessful body or a network failure each dismiss the dialog and show
        // a toast. The server's error description is used when there is one, and the generic
        // login_fail string otherwise.
        ApiClient.getInstance().newCall(new BindPushTokenRequest())
                .enqueue(new HttpCallback<CommonStringResponse>(CommonStringResponse.class) {
                    @Override
                    public void onSuccess(CommonStringResponse response, Response originalResponse, Call call) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                queryAccountInfo();
                            }else {
                                dismissLoadingDialog();
                                showShortToast(response.getErrorDesc());
                            }
                        }else {
                            dismissLoadingDialog();
                            showShortToast(R.string.login_fail);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        dismissLoadingDialog();
                        showShortToast(R.string.login_fail);
                    }
                });
    }

    /**
     * 查询账号信息并保存登录用户
     */
    private void queryAccountInfo() {
        // Follows the same success, error and failure pattern as bindPushToken. Only an isSuccess
        // response updates the user and announces the login.
        ApiClient.getInstance().newCall(new GetAccountInfoRequest())
                .enqueue(new HttpCallback<GetAccountInfoResponse>(GetAccountInfoResponse.class) {
                    @Override
                    public void onSuccess(GetAccountInfoResponse response, Response originalResponse, Call call) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // The socket push token is invalidated before the user's account
                                // fields change.
                                SocketPushManager.getInstance().invalidateToken();
                                // The session's user object is updated in place and then
                                // persisted, so the session and the stored preferences hold the
                                // same values.
                                ZwwUser user = UserSession.getInstance().getUser();
                                user.setLoginStatus(true);
                                user.setAccId(response.getRet().getAccId());
                                user.setAccToken(response.getRet().getAccToken());
                                user.setUserId(response.getRet().getUserId());
                                user.setAccountId(response.getRet().getAccountId());
                                user.setNickname(response.getRet().getNickname());
                                user.setPhotoUrl(response.getRet().getPhotoUrl());
                                user.setStatus(response.getRet().getStatus());
                                AppPreferences.getInstance().setUser(user);
                                dismissLoadingDialog();
                                // The crash reporter and the event reporter are both tagged with
                                // the new user id.
                                CrashReport.setUserId(user.getUserId());
                                EventReporter.reportLogin(user.getUserId());
                                //发送登陆成功广播
                                Intent loginStatusIntent = new Intent("com.netease.ldzww.action.login_status_change");
                                // Uses the application context's LocalBroadcastManager, the same
                                // process-wide instance this activity registered with. The
                                // broadcast therefore loops back into LoginStatusReceiver's first
                                // branch.
                                LocalBroadcastManager.getInstance(AppServices.getInstance().getContext()).sendBroadcast(loginStatusIntent);
                            }else {
                                dismissLoadingDialog();
                                showShortToast(response.getErrorDesc());
                            }
                        }else {
                            dismissLoadingDialog();
                            showShortToast(R.string.login_fail);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        dismissLoadingDialog();
                        showShortToast(R.string.login_fail);
                    }
                });
    }

    /**
     * 注册登陆状态的广播
     */
    private void registerLoginStatusReceiver() {
        // The seven actions added here match, one for one, the branches in
        // LoginStatusReceiver.onReceive.
        mLoginStatusReceiver = new LoginStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.netease.ldzww.action.login_status_change");
        intentFilter.addAction("com.netease.ldzww.action.exchange_login_token_success");
        intentFilter.addAction("com.netease.ldzww.action.third_login_failed");
        intentFilter.addAction(WxLoginActions.ACTION_WX_AUTH);
        intentFilter.addAction(WxLoginActions.ACTION_WX_DENIED);
        intentFilter.addAction(WxLoginActions.ACTION_WX_CANCEL);
        intentFilter.addAction(WxLoginActions.ACTION_WX_ERROR);
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginStatusReceiver,intentFilter);
    }

    /**
     * 注销登陆状态广播
     */
    private void unRegisterLoginStatusReceiver() {
        // Guards against onDestroy running without init having registered a receiver.
        if (mLoginStatusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginStatusReceiver);
        }
    }

    /**
     * Writes an info line under tag "ThirdPartLogin", for example log "X" with type 0 becomes "X
     * [login_type] : 0". If the plugin does not provide the log service, the message is silently
     * dropped.
     */
    private void doBiggerLog(String log, int loginType) {
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            logService.i("ThirdPartLogin", log + " [login_type] : "+loginType);
        }
    }
}
