/*
 * Drives the email login screen as a chain of asynchronous steps. doLoginUserPwd shows a loading
 * state and asks EmailLoginModel to log in, and the model reports back through the callback
 * methods. Each success starts the next step: saving the session user, then binding the push
 * token, then querying account info. That last step fills in the user, persists it, broadcasts the
 * login change and closes the view. Every failure step hides the loading state and shows a toast,
 * and all steps write to the user object shared through UserSession and to AppPreferences.
 */
package com.netease.ldzww.login.presenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.basiclib.http.model.ZwwUser;
import com.netease.basiclib.socket.SocketPushManager;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.login.model.EmailLoginModel;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.utils.EventReporter;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.loginapi.NEConfig;
import com.netease.ntespmmvp.presenter.Presenter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import plugin.webview.AppPreferences;
import plugin.webview.LoginContract;
import plugin.webview.LoginErrorMessages;
import plugin.webview.StringUtils;

public class EmailLoginPresenter extends Presenter<LoginContract.LoginView> implements LoginContract.LoginCallbacks.EmailLoginCallback {
    /**
     * Every method except the constructor checks this first: when it is set and isNeedPatch
     * returns true for the method's numeric key, accessDispatch runs with the same arguments and
     * the body is skipped, its result returned where the method has one.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The constructor registers this presenter as the model's callback, so the model's results
     * arrive through the on... methods below.
     */
    private EmailLoginModel model = new EmailLoginModel();
    private ArrayList<String> mUserHistory;

    public EmailLoginPresenter() {
        model.addCallBack(this);
    }

    /**
     * 获取邮箱登陆账号的历史记录
     */
    public String getEmailUserHistory() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 961166934, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 961166934);
        }
        return AppPreferences.getInstance().getHistoryEmailAccount();
    }

    public void saveUserLoginHistory(String userName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1447765436, new Object[]{userName})) {
            $ledeIncementalChange.accessDispatch(this, -1447765436, userName);
        } else {
            AppPreferences.getInstance().setHistoryEmailAccount(userName);
        }
    }

    public void doLoginUserPwd(String username, String password) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -383709681, new Object[]{username, password})) {
            $ledeIncementalChange.accessDispatch(this, -383709681, username, password);
        } else {
            // Nothing starts without a view, so no loading state is shown that a later callback
            // could not hide.
            if (getView() != null) {
                getView().showLoading(R.string.in_login);
                model.loginUserPwd(username, password);
            }
        }

    }

    /**
     * Runs once the email login succeeds: it copies the login result and the current NEConfig id
     * and token onto the session user, saves it, records the login time and updates the email
     * history.
     */
    public void saveUserAndTime(String mainName, String accountId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1243855703, new Object[]{mainName, accountId})) {
            $ledeIncementalChange.accessDispatch(this, 1243855703, mainName, accountId);
        } else {
            // getUser hands back the session's own instance, so these setters change the live
            // session, and setUser below persists that same object.
            ZwwUser user = UserSession.getInstance().getUser();
            user.setUrsMainName(mainName);
            user.setAccountId(accountId);
            user.setAccountType("1");
            user.setLoginId(NEConfig.getId());
            user.setLoginToken(NEConfig.getToken());
            AppPreferences.getInstance().setUser(user);
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(AppServices.getInstance().getContext());
            long currentTimeMillis = System.currentTimeMillis();
            // Stored as epoch milliseconds in the default preferences; apply() writes in the
            // background instead of blocking the caller.
            preference.edit().putLong("last_login_time", currentTimeMillis).apply();
            // The account id, not the main name, becomes the value getEmailUserHistory later
            // returns.
            saveUserLoginHistory(accountId);
        }
    }

    /**
     * The user is saved before the push token is bound; the loading state stays up, since only a
     * later success or failure callback hides it.
     */
    @Override
    public void onEmailURSLoginSuccess(String mainName, String accountId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1554664114, new Object[]{mainName, accountId})) {
            $ledeIncementalChange.accessDispatch(this, -1554664114, mainName, accountId);
        } else {
            saveUserAndTime(mainName, accountId);
            model.bindPushToken();
        }
    }

    @Override
    public void onEmailURSLoginFail(int code, String errorMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -256197768, new Object[]{code, errorMessage})) {
            $ledeIncementalChange.accessDispatch(this, -256197768, code, errorMessage);
        } else {
            if (getView() != null) {
                getView().hideLoading();
                // When the mapped message is empty, the toast joins the URS-failure and
                // network-disabled resource strings with a comma.
                String loginErrorMessage = LoginErrorMessages.getLoginErrorMessage(code, errorMessage);
                if (StringUtils.isNotEmpty(loginErrorMessage)) {
                    getView().showErrorToast(loginErrorMessage);
                } else {
                    getView().showErrorToast(AppServices.getInstance().getContext().getString(R.string.error_fail_to_login_urs)
                            + "," + AppServices.getInstance().getContext().getString(R.string.network_disable));
                }
            }
        }
    }

    /**
     * Account info is queried only after the push token is bound, so a binding failure ends the
     * chain in onBindPushTokenFail.
     */
    @Override
    public void onBindPushTokenSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 258330471, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 258330471);
        } else {
            model.queryAccountInfo();
        }
    }

    @Override
    public void onBindPushTokenFail(int code, String errorMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1295350693, new Object[]{code, errorMessage})) {
            $ledeIncementalChange.accessDispatch(this, 1295350693, code, errorMessage);
        } else {
            if (getView() != null) {
                getView().hideLoading();
                // The model's message is shown as given, without the mapping used for login
                // failures.
                getView().showErrorToast(errorMessage);
            }
        }
    }

    @Override
    public void onQueryAccountInfoSuccess(GetAccountInfoResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1778287077, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1778287077, response);
        } else {
            // The whole update, including the login flag, runs only while a view is attached.
            if (getView() != null) {
                // 通知socket更新token
                SocketPushManager.getInstance().invalidateToken();

                getView().hideLoading();
                ZwwUser user = UserSession.getInstance().getUser();
                user.setLoginStatus(true);
                // Every account field comes from response.getRet() and is set on the live session
                // user before a single setUser call persists them.
                user.setAccId(response.getRet().getAccId());
                user.setAccToken(response.getRet().getAccToken());
                user.setUserId(response.getRet().getUserId());
                user.setAccountId(response.getRet().getAccountId());
                user.setNickname(response.getRet().getNickname());
                user.setPhotoUrl(response.getRet().getPhotoUrl());
                user.setStatus(response.getRet().getStatus());
                AppPreferences.getInstance().setUser(user);

                //更新bugly
                CrashReport.setUserId(user.getUserId());

                EventReporter.reportLogin(user.getUserId());
                //广播登录状态发生变化
                Intent intent = new Intent("com.netease.ldzww.action.login_status_change");
                // LocalBroadcastManager delivers only to receivers in this app's process, and the
                // broadcast goes out after the user is persisted, so receivers read the updated
                // session.
                LocalBroadcastManager.getInstance(AppServices.getInstance().getContext()).sendBroadcast(intent);
                // Closing the view comes last, after every session and preference write.
                finishEmailLoginActivity();
            }
        }
    }

    @Override
    public void onQueryAccountInfoFail(int code, String errorMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1107030870, new Object[]{code, errorMessage})) {
            $ledeIncementalChange.accessDispatch(this, 1107030870, code, errorMessage);
        } else {
            if (getView() != null) {
                getView().hideLoading();
                getView().showErrorToast(errorMessage);
            }
        }
    }

    private void finishEmailLoginActivity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -259580330, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -259580330);
        } else {
            if (getView() != null) {
                getView().finishAfterLogin();
            }
        }
    }
}
