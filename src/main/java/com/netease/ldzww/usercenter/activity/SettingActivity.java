/*
 * Builds the settings screen. Three switches mirror boolean flags in the shared AppPreferences
 * singleton: init copies each stored flag onto its switch, and each toggle writes the switch state
 * back. The protocol and about rows open a web page and a separate activity. The logout button
 * first asks for confirmation in a dialog. Only after a confirm does it report the logout with the
 * user id, end the session, log out the customer-service SDK and finish this screen.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.utils.EventReporter;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.unicorn.api.Unicorn;
import com.suke.widget.SwitchButton;

import plugin.webview.AppPreferences;

public class SettingActivity extends ZwwBaseActivity implements View.OnClickListener{

    private SwitchButton bgMusicSwitch;
    private SwitchButton gameMusicSwitch;
    private SwitchButton gameDanmakuSwitch;
    private RelativeLayout layoutServiceProtocol;
    private RelativeLayout layoutAboutUs;
    private Button btnLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        // Unlike the redeem screen, the toolbar is set up here in bindViews rather than in init.
        initToolbar(R.string.setting);
        bgMusicSwitch = (SwitchButton)findViewById(R.id.bg_music_switch);
        gameMusicSwitch = (SwitchButton)findViewById(R.id.game_music_switch);
        gameDanmakuSwitch = (SwitchButton)findViewById(R.id.game_danmaku_switch);
        layoutServiceProtocol = (RelativeLayout)findViewById(R.id.layout_service_protocol);
        layoutAboutUs = (RelativeLayout)findViewById(R.id.layout_about_us);
        btnLoginOut = (Button)findViewById(R.id.btn_login_out);
    }

    @Override
    protected void setListener() {
        bgMusicSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton mSwitchButton, boolean isChecked) {
                // The handler writes the flag only when the callback's button is this switch.
                if (mSwitchButton.equals(bgMusicSwitch)){
                    // It reads mSwitchButton.isChecked() rather than the isChecked parameter.
                    // Either branch stores the switch's current state, so the preference always
                    // ends up equal to what the switch shows.
                    if (mSwitchButton.isChecked()){
                        AppPreferences.getInstance().setRoomBackgroundMusicOn(true);
                    }else {
                        AppPreferences.getInstance().setRoomBackgroundMusicOn(false);
                    }
                }
            }
        });
        gameMusicSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton mSwitchButton, boolean isChecked) {
                // This follows the same pattern as the background-music handler, but for the
                // game-music flag.
                if (mSwitchButton.equals(gameMusicSwitch)){
                    if (mSwitchButton.isChecked()){
                        AppPreferences.getInstance().setGameMusicOn(true);
                    }else {
                        AppPreferences.getInstance().setGameMusicOn(false);
                    }
                }
            }
        });
        gameDanmakuSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton mSwitchButton, boolean isChecked) {
                // This follows the same pattern for the danmaku flag.
                if (mSwitchButton.equals(gameDanmakuSwitch)){
                    if (mSwitchButton.isChecked()){
                        AppPreferences.getInstance().setGameDanmakuOn(true);
                    }else {
                        AppPreferences.getInstance().setGameDanmakuOn(false);
                    }
                }
            }
        });
        layoutServiceProtocol.setOnClickListener(this);
        layoutAboutUs.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Each switch is set to its stored flag: a stored true checks the switch and a stored
        // false unchecks it.
        if (AppPreferences.getInstance().isRoomBackgroundMusicOn()){
            bgMusicSwitch.setChecked(true);
        }else {
            bgMusicSwitch.setChecked(false);
        }
        if (AppPreferences.getInstance().isGameMusicOn()){
            gameMusicSwitch.setChecked(true);
        }else {
            gameMusicSwitch.setChecked(false);
        }
        if (AppPreferences.getInstance().isGameDanmakuOn()){
            gameDanmakuSwitch.setChecked(true);
        }else {
            gameDanmakuSwitch.setChecked(false);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        // As in the redeem screen, a true result skips dispatch, and each path still calls
        // onViewClickEnd once.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
        } else {
            // No default case exists, so clicks from any other id do nothing except the end call.
            switch (view.getId()){
                case R.id.layout_service_protocol:
                    // The page title "用户使用协议" (user usage agreement) travels in the bundle under
                    // the key "news_title", alongside the URI.
                    Bundle bundle = new Bundle();
                    bundle.putString("news_title", "用户使用协议");
                    AppServices.getUiBusService().openUri("https://mall.example/nfop/userusageprotocol/index.htm", bundle);
                    break;
                case R.id.layout_about_us:
                    startActivity(AboutUsActivity.class);
                    break;
                case R.id.btn_login_out:
                    // The cancel button has a null listener, so it only closes the dialog. The
                    // work happens only on the ok button.
                    showAlertDialog(null,
                            getResources().getString(R.string.sure_to_login_out),
                            getResources().getString(R.string.cancel), null,
                            getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(DialogInterface dialog, int which) {
                                    Monitor.onDialogClick(dialog, which);
                                    // Logout runs before finish(), so the session is already ended
                                    // by the time the screen closes.
                                    handleLoginOut();
                                    SettingActivity.this.finish();
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }, true, true);
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    private void handleLoginOut() {
        // The user is read before logout() is called, so its id can still be reported. With no
        // user, the literal "unKnow" is reported instead.
        ZwwUser user = UserSession.getInstance().getUser();
        EventReporter.reportLogout(user != null ? user.getUserId() : "unKnow");
        // The app session is ended first, and the customer-service SDK's logout follows.
        UserSession.getInstance().logout();
        //登出七鱼
        Unicorn.logout();
    }
}
