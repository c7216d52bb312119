/*
 * Signs in to an email account through the URS SDK and runs two follow-up HTTP calls, one to bind
 * the push token and one to query account info. Each outcome goes to every registered
 * EmailLoginCallback. Each public method starts an asynchronous request, and its result goes
 * through a private success or fail helper that loops over getCallBacks(). An HTTP response that
 * cannot be parsed, or a transport error, is reported with code -100 and the localized login_fail
 * string. Login errors are also written to the NPM log service when that plugin can be found.
 */
package com.netease.ldzww.login.model;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.request.BindPushTokenRequest;
import com.netease.ldzww.http.request.GetAccountInfoRequest;
import com.netease.ldzww.http.response.CommonStringResponse;
import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSMailAccount;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.LoginContract;
import plugin.webview.LoginErrorMessages;
import plugin.webview.ResponseCallback;

public class EmailLoginModel
  extends BaseModel<LoginContract.LoginCallbacks.EmailLoginCallback>
  implements LoginContract.LoginCallbacks
{
  /**
   * Starts an asynchronous URS login with the EMAIL account type. The result arrives later on the
   * attached callback, not as a return value.
   */
  public void loginUserPwd(final String userName, final String password)
  {
    // A name without a domain is taken as a 163.com mailbox
    String str = userName;
    if (!userName.contains("@")) {
      str = userName + "@163.com";
    }
    URSdk.attach(new URSAPICallback()
    {
      @Override
      public void onError(URSAPI ursApi, int errorType, int errorCode, Object errorDesc, Object tag)
      {
        // The error description is cast to String, so the SDK must supply a String here. Listeners
        // get the raw code and text, and the log step also records the mapped message.
        EmailLoginModel.this.handleLoginFail(errorCode, (String)errorDesc);
        EmailLoginModel.this.doBiggerLog(userName, password, errorCode, (String)errorDesc);
      }
      
      @Override
      public void onSuccess(URSAPI ursApi, Object result, Object tag)
      {
        // A successful result that is not a URSMailAccount is ignored, and no listener is notified
        // in that case.
        if ((result instanceof URSMailAccount))
        {
          // The name the SDK returns may lack a domain. Listeners get both that name as returned
          // and a full mailbox form, with @163.com appended when it has no "@".
          String accountName = ((URSMailAccount)result).getUsername();
          String mailName = accountName;
          if (!accountName.contains("@")) {
            mailName = accountName + "@163.com";
          }
          EmailLoginModel.this.handleLoginSuccess(accountName, mailName);
        }
      }
    }).requestURSLogin(str, password, new LoginOptions(LoginOptions.AccountType.EMAIL));
  }
  
  private void handleLoginFail(int errorCode, String errorDesc)
  {
    // Every listener registered on BaseModel at this moment gets the event, in iteration order.
    // The other helpers below use the same fan-out.
    Iterator iterator = getCallBacks().iterator();
    while (iterator.hasNext()) {
      ((LoginContract.LoginCallbacks.EmailLoginCallback)iterator.next()).onEmailURSLoginFail(errorCode, errorDesc);
    }
  }
  
  private void handleLoginSuccess(String userName, String mailName)
  {
    Iterator iterator = getCallBacks().iterator();
    while (iterator.hasNext()) {
      ((LoginContract.LoginCallbacks.EmailLoginCallback)iterator.next()).onEmailURSLoginSuccess(userName, mailName);
    }
  }
  
  /**
   * Sends BindPushTokenRequest through the shared ApiClient. The outcome reaches listeners as
   * onBindPushTokenSuccess or onBindPushTokenFail.
   */
  public void bindPushToken()
  {
    ApiClient.getInstance().newCall(new BindPushTokenRequest()).enqueue(new ResponseCallback(CommonStringResponse.class)
    {
      @Override
      public void onSuccess(Object result, Response response, Call call)
      {
        handleResponse((CommonStringResponse)result, response, call);
      }
      
      public void handleResponse(CommonStringResponse result, Response response, Call call)
      {
        // A null result means the body was not parsed into CommonStringResponse, and it is treated
        // like a network failure with code -100.
        if (result == null)
        {
          EmailLoginModel.this.handleBindPushTokenFail(-100, AppServices.getInstance().getContext().getString(R.string.login_fail));
          return;
        }
        if (result.isSuccess())
        {
          EmailLoginModel.this.handleBindPushTokenSuccess();
          return;
        }
        // A rejection from the server keeps the server's own retCode and errorDesc instead of the
        // generic -100.
        EmailLoginModel.this.handleBindPushTokenFail(result.getRetCode(), result.getErrorDesc());
      }
      
      @Override
      public void onFailure(Exception exception, Call call)
      {
        // The exception is not passed on; listeners see only the generic code and the localized
        // message.
        EmailLoginModel.this.handleBindPushTokenFail(-100, AppServices.getInstance().getContext().getString(R.string.login_fail));
      }
    });
  }
  
  private void handleBindPushTokenSuccess()
  {
    Iterator iterator = getCallBacks().iterator();
    while (iterator.hasNext()) {
      ((LoginContract.LoginCallbacks.EmailLoginCallback)iterator.next()).onBindPushTokenSuccess();
    }
  }
  
  private void handleBindPushTokenFail(int errorCode, String errorDesc)
  {
    Iterator iterator = getCallBacks().iterator();
    while (iterator.hasNext()) {
      ((LoginContract.LoginCallbacks.EmailLoginCallback)iterator.next()).onBindPushTokenFail(errorCode, errorDesc);
    }
  }
  
  /**
   * Has the same three outcomes as bindPushToken. A null result or transport failure gives -100, a
   * failed isSuccess passes on the server code, and success hands the whole response to listeners.
   */
  public void queryAccountInfo()
  {
    ApiClient.getInstance().newCall(new GetAccountInfoRequest()).enqueue(new ResponseCallback(GetAccountInfoResponse.class)
    {
      @Override
      public void onSuccess(Object result, Response response, Call call)
      {
        handleResponse((GetAccountInfoResponse)result, response, call);
      }
      
      public void handleResponse(GetAccountInfoResponse result, Response response, Call call)
      {
        if (result == null)
        {
          EmailLoginModel.this.handleQueryAccountInfoFail(-100, AppServices.getInstance().getContext().getString(R.string.login_fail));
          return;
        }
        if (result.isSuccess())
        {
          EmailLoginModel.this.handleQueryAccountInfoSuccess(result);
          return;
        }
        EmailLoginModel.this.handleQueryAccountInfoFail(result.getRetCode(), result.getErrorDesc());
      }
      
      @Override
      public void onFailure(Exception exception, Call call)
      {
        EmailLoginModel.this.handleQueryAccountInfoFail(-100, AppServices.getInstance().getContext().getString(R.string.login_fail));
      }
    });
  }
  
  /**
   * The full parsed response is passed, so listeners read whatever account fields they need from
   * it.
   */
  private void handleQueryAccountInfoSuccess(GetAccountInfoResponse response)
  {
    Iterator iterator = getCallBacks().iterator();
    while (iterator.hasNext()) {
      ((LoginContract.LoginCallbacks.EmailLoginCallback)iterator.next()).onQueryAccountInfoSuccess(response);
    }
  }
  
  private void handleQueryAccountInfoFail(int errorCode, String errorDesc)
  {
    Iterator iterator = getCallBacks().iterator();
    while (iterator.hasNext()) {
      ((LoginContract.LoginCallbacks.EmailLoginCallback)iterator.next()).onQueryAccountInfoFail(errorCode, errorDesc);
    }
  }
  
  /**
   * Maps the error code to a readable message through LoginErrorMessages, then logs it under the
   * "EmailLogin" tag with the entered name, the code and the SDK's original description.
   */
  private void doBiggerLog(String inputUrsName, String inputPwd, int errorCode, String originErrorDesc)
  {
    String str = LoginErrorMessages.getLoginErrorMessage(errorCode, originErrorDesc);
    // The log service is looked up by class name on each failure. If the plugin is absent, nothing
    // is logged and the failure report to listeners has already been sent.
    NPMLogService logService = (NPMLogService)PluginUtils.getService(NPMLogService.class.getName());
    if (logService != null) {
      logService.i("EmailLogin", "email login failed with [inputUrsName] : " + inputUrsName + " [errorCode] : " + errorCode + " [errorDesc] : " + str + " [originErrorDesc] : " + originErrorDesc);
    }
  }
}
