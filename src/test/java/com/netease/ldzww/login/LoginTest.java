/*
 * Drives the login screens under Robolectric against GameServer and then checks UserSession and
 * the server's request log. It covers e-mail login with its button-enabling rule, error toasts and
 * remembered account; the entry screen's protocol checkbox and the case where WeChat is not
 * installed; a WeChat auth callback delivered through the SDK's own message channel; the register,
 * password, protocol and help links; logout from settings; and the logout forced when the server
 * stops accepting the app's token. The helpers typeLogin, toast and wechatCallback build the
 * inputs. settle() runs after each action whose server result the next assertion reads.
 */
package com.netease.ldzww.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.login.activity.EmailLoginActivity;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.usercenter.activity.FeedBackActivity;
import com.netease.ldzww.usercenter.activity.SettingActivity;
import com.netease.ldzww.wxapi.WXEntryActivity;
import com.netease.ntespm.ntespmweb.LDPBaseWebViewActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import plugin.webview.AppPreferences;
import plugin.webview.BasicResIds;

/** Session and forced logout, WeChat login, e-mail login, links and logout. */
public class LoginTest extends AppTest {

    /** As in a fresh process: the game engine started once, preferences and session read from this test's Application. */
    @Before
    public void freshGameEngine() throws Exception {
        // UserSession is among the classes passed in, so each test can rely on starting logged
        // out. The wrong-password check below asserts exactly that.
        freshProcess(AppPreferences.class, UserSession.class);
    }

    /**
     * Idling the main looper first runs any toast that a click handler posted rather than showed
     * directly. Without it, the latest toast could still be the previous one. It returns null when
     * no toast was shown at all.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds a new EmailLoginActivity on each call, fills both fields and taps login. It settles
     * before returning, so the login's toast, session change or finish has already happened when
     * the caller asserts. The activity is returned so callers can check isFinishing.
     */
    private EmailLoginActivity typeLogin(String account, String password) throws Exception {
        EmailLoginActivity email = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((TextView) email.findViewById(R.id.edt_email)).setText(account);
        ((TextView) email.findViewById(R.id.edt_pwd)).setText(password);
        email.findViewById(R.id.btn_login).performClick();
        settle();
        return email;
    }

    @Test
    public void emailLoginMapsWrongPasswordAddsTheDomainAndRemembersTheAccount() throws Exception {
        // This activity is opened before any successful login, so edt_email still shows its hint
        // and not a remembered account.
        EmailLoginActivity empty = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        assertEquals("网易邮箱账号", ((TextView) empty.findViewById(R.id.edt_email)).getHint().toString());
        ((TextView) empty.findViewById(R.id.edt_email)).setText("test");
        ((TextView) empty.findViewById(R.id.edt_pwd)).setText("x");
        ((TextView) empty.findViewById(R.id.edt_pwd)).setText("");
        assertFalse(empty.findViewById(R.id.btn_login).isEnabled());
        ((TextView) empty.findViewById(R.id.edt_email)).setText("");
        ((TextView) empty.findViewById(R.id.edt_pwd)).setText("x");
        ((TextView) empty.findViewById(R.id.edt_email)).setText("test");
        assertTrue("the password typed first, then the account", empty.findViewById(R.id.btn_login).isEnabled());

        // With a full address and a wrong password, the server's error becomes the matching toast
        // and the session stays logged out.
        typeLogin("test@163.com", "wrong");
        assertEquals("密码错误", toast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // An account the server does not know gives a different toast from a wrong password.
        typeLogin("nobody@163.com", "x");
        assertEquals("该用户不存在，请确认后再试", toast());

        // A bare name with no domain still logs in. The domain is added before sending, as the
        // remembered value below shows.
        EmailLoginActivity email = typeLogin("test", "test123456");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("测试玩家", UserSession.getInstance().getUser().getNickname());
        // A successful login closes the e-mail screen.
        assertTrue(email.isFinishing());

        // A fresh screen is pre-filled with the last successful account, with the domain added,
        // not as it was typed.
        EmailLoginActivity again = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        assertEquals("test@163.com", ((TextView) again.findViewById(R.id.edt_email)).getText().toString());

        // Logging in as another account while already signed in replaces the session's user, which
        // the nickname confirms.
        typeLogin("player2@163.com", "player2pass");
        assertEquals("第二玩家", UserSession.getInstance().getUser().getNickname());
    }

    @Test
    public void loginEntryNeedsTheProtocolAndTellsWhenWechatIsMissing() throws Exception {
        LoginEntryActivity entry = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
        CheckBox protocol = (CheckBox) entry.findViewById(R.id.checkbox_protocol);
        // The protocol box starts checked. Once it is unchecked, the e-mail button only toasts and
        // starts nothing, so nextStarted() gives null.
        assertTrue(protocol.isChecked());
        protocol.setChecked(false);
        entry.findViewById(R.id.btn_email_login).performClick();
        assertEquals("同意下方用户使用协议才能登录哦", toast());
        assertEquals(null, nextStarted());
        protocol.setChecked(true);
        // The WeChat button only shows the not-installed string resource here, because WeChat is
        // not present on the test device.
        entry.findViewById(R.id.btn_wx_login).performClick();
        assertEquals(app.getString(R.string.not_install_wechat_tip), toast());
        // With the box checked again, the same e-mail button now opens EmailLoginActivity.
        entry.findViewById(R.id.btn_email_login).performClick();
        assertEquals(EmailLoginActivity.class.getName(), nextStarted());
    }

    /** What the WeChat app sends back to WXEntryActivity, built with the served SDK's own message channel. */
    private Intent wechatCallback(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is serialised into a Bundle in the form the SDK carries between apps.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // The ContextWrapper overrides only getPackageName, so the SDK builds its intent as if the
        // WeChat package sent it. The intent is still started through the test Application.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send() starts the activity instead of returning the intent, so the intent is taken back
        // from the Application shadow's started list. The token extra is put on by hand before
        // WXEntryActivity receives it.
        return shadowOf(app).getNextStartedActivity().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    @Test
    public void wechatCallbackWithACodeLogsInAndACancelIsTold() throws Exception {
        // The entry screen is set up first, like a user who started WeChat login from it.
        Robolectric.buildActivity(LoginEntryActivity.class).setup();

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code-1";
        // WXEntryActivity finishes right away, before settle(). The logged-in session only appears
        // after settling.
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, wechatCallback(ok)).setup().get();
        assertTrue(callback.isFinishing());
        settle();
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("3", UserSession.getInstance().getAccountType());
        assertEquals(MainActivity.class.getName(), nextStarted());
        // containsAll checks that the OAuth token, user-info, token-exchange and account-query
        // calls all happened, in any order. The whole log is the failure message.
        assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().containsAll(java.util.Arrays.asList(
                "/sns/oauth2/access_token", "/sns/userinfo", "/urs/exchangeToken", "/account/info/queryAccountInfo.do")));

        Robolectric.buildActivity(LoginEntryActivity.class).setup();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled response carries no code and must only toast the cancel.
        Robolectric.buildActivity(WXEntryActivity.class, wechatCallback(cancel)).setup();
        assertEquals("您已取消微信登录!", toast());
    }

    @Test
    public void registerForgotProtocolAndHelpLinksOpenTheirPages() throws Exception {
        EmailLoginActivity email = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        // Register opens the shared web view activity with its page in the WebViewLoadUrl extra.
        // Only a substring of that URL is checked.
        email.findViewById(R.id.tv_register).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(LDPBaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WebViewLoadUrl").contains("zc.reg.163.com"));
        email.findViewById(R.id.tv_forget_pwd).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("WebViewLoadUrl").contains("findPassword"));

        // On the entry screen the protocol link uses the same web view class, while customer
        // service opens the native FeedBackActivity.
        LoginEntryActivity entry = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
        entry.findViewById(R.id.tv_user_use_protocol).performClick();
        assertEquals(LDPBaseWebViewActivity.class.getName(), nextStarted());
        entry.findViewById(R.id.tv_customer_service).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted());
    }

    @Test
    public void logoutFromSettingsReturnsToTheLoginEntry() throws Exception {
        signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout asks first. Only the confirming dialog's positive button ends the session and
        // sends /urs/logout.
        setting.findViewById(R.id.btn_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(BasicResIds.id.basicres_positiveButton).performClick();
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(LoginEntryActivity.class.getName(), nextStarted());
        assertTrue(GameServer.requestLog().contains("/urs/logout"));
    }

    @Test
    public void anExpiredSessionAnswer411LogsOutToTheLoginEntry() throws Exception {
        signIn();
        // Overwrites a stored user's server-side token, so the token the app holds no longer
        // matches. The lobby's next request is then refused.
        GameServer.state().users.values().iterator().next().token = "signed-in-elsewhere";
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(GameServer.requestLog().contains("/urs/logout"));
        boolean toEntry = false;
        // Leaving may start several activities, so the whole started queue is drained. The test
        // passes if any of them is the login entry.
        for (String next; (next = nextStarted()) != null; ) {
            toEntry |= LoginEntryActivity.class.getName().equals(next);
        }
        assertTrue(toEntry);
    }
}
