/*
 * Declares the contracts for an email login screen: LoginView covers showing and hiding a loading
 * state, error toasts and closing after login, while EmailLoginCallback reports the outcome of
 * email login, account info lookup and push token binding, each with a success method and a
 * failure method carrying a code and message.
 */
package plugin.webview;

import android.support.annotation.StringRes;

import com.netease.ldzww.http.response.GetAccountInfoResponse;

public interface LoginContract {

    interface LoginView {
        void finishAfterLogin();

        void showLoading(@StringRes int title);

        void hideLoading();

        void showErrorToast(String error);
    }

    interface LoginCallbacks {


        interface EmailLoginCallback {
            void onEmailURSLoginSuccess(String userName, String phone);

            void onEmailURSLoginFail(int code, String error);

            void onQueryAccountInfoSuccess(GetAccountInfoResponse response);

            void onQueryAccountInfoFail(int code, String error);

            void onBindPushTokenSuccess();

            void onBindPushTokenFail(int code, String error);
        }
    }
}
