/*
 * Runs an email-and-password login screen. It wires a username field with suggestions, a password
 * field, a clear icon and a login button, and keeps the button enabled only while both fields hold
 * non-blank text. It hands the typed credentials to the presenter, which supplies the stored
 * username at startup and reports back through showLoading, hideLoading, showErrorToast and
 * finishAfterLogin. The register and forgot-password links open web pages through the app's UI bus
 * service. onCreate must bind views before setting listeners and calling init, because both
 * dereference the view fields.
 */
package com.netease.ldzww.login.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.push.util.AlertMessage;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.presenter.EmailLoginPresenter;
import com.netease.ldzww.view.ClearEditText;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;

import plugin.webview.KeyboardHelper;
import plugin.webview.LoginContract;
import plugin.webview.EmailHistoryAdapter;
import plugin.webview.StringUtils;

@RequiresPresenter(EmailLoginPresenter.class)
public class EmailLoginActivity extends ZwwBaseActivity<EmailLoginPresenter>
        implements View.OnClickListener, LoginContract.LoginView {
    private EmailHistoryAdapter mAutoCompleteAdapter;
    private Button mBtnLogin;
    private ClearEditText mEdtPwd;
    private AutoCompleteTextView mEdtUser;
    private ImageView mIvClearEmail;
    /**
     * Last stored username, read from the presenter in initAutoCompleteTextView; when it is
     * non-empty, init pre-fills the username field and moves focus to the password field.
     */
    private String mUserHistory;
    private TextView tvForgetPwd;
    private TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        setStatusbarResource(R.color.color_std_white);
        // Order matters: setListener and init use the fields assigned here, and calling them
        // earlier would throw a NullPointerException.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mEdtUser = (AutoCompleteTextView) findViewById(R.id.edt_email);
        mEdtPwd = (ClearEditText) findViewById(R.id.edt_pwd);
        mIvClearEmail = (ImageView) findViewById(R.id.img_clear_email);
        mBtnLogin = (Button) findViewById(R.id.btn_login);

        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);

    }

    @Override
    protected void setListener() {
        mBtnLogin.setOnClickListener(this);
        mIvClearEmail.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);

        mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only for a focused field with non-blank text, so a field
                // holding just "  " trims to empty and keeps the icon hidden.
                if (hasFocus) { // 有焦点
                    mIvClearEmail.setVisibility(!TextUtils.isEmpty(mEdtUser.getText().toString().trim()) ?
                            View.VISIBLE : View.GONE);
                } else {
                    mIvClearEmail.setVisibility(View.GONE);
                }
            }
        });

        mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEdtPwd.focused = hasFocus;
                if (hasFocus) {
                    // Gaining focus wipes the password and disables login; the password watcher
                    // re-enables the button once both fields are non-blank again.
                    clearPassword();
                    mBtnLogin.setEnabled(false);
                } else {
                    mEdtPwd.setClearIconVisible(false);
                }
            }
        });
    }

    @Override
    protected void init() {
        initToolbar(R.string.netease_email_login);
        initAutoCompleteTextView();

        // setText fires the username watcher, which recomputes the button state; with the password
        // still empty, login stays disabled.
        if (!TextUtils.isEmpty(mUserHistory)) {
            mEdtUser.setText(mUserHistory);
            mEdtUser.clearFocus();
            mEdtPwd.requestFocus();
        }

    }

    /**
     * init AutoCompleteTextView
     */
    private void initAutoCompleteTextView() {
        // 获得存储的用户名
        mUserHistory = getPresenter().getEmailUserHistory();
        // The adapter starts with an empty list.
        mAutoCompleteAdapter = new EmailHistoryAdapter(EmailLoginActivity.this, new ArrayList<String>());
        // A threshold of 1000 keeps the suggestion list from popping up at first; the first text
        // change lowers it to 1.
        mEdtUser.setThreshold(1000); // minimum number of characters required to be typed to present a list of suggestions
        mEdtUser.setDropDownBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.login_edt_item_bg));
        //设置下拉出来的候选框背景
        mEdtUser.setAdapter(mAutoCompleteAdapter);
        mEdtUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Blank suggestions are ignored; picking a real one fills the field and moves
                // focus to the password field, whose focus listener clears any old password.
                if (position >= 0) {
                    String user = mAutoCompleteAdapter.getItem(position).toString();
                    if (!StringUtils.isEmpty((CharSequence) user)) {
                        mEdtUser.setText(user);
                        mEdtUser.clearFocus();
                        mEdtPwd.requestFocus();
                    }
                }
            }
        });

        mEdtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After any edit, a single typed character is enough to show suggestions.
                mEdtUser.setThreshold(1);
                // Same rule as the focus listener: the icon is visible only while focused and
                // non-blank.
                if (mEdtUser.hasFocus()) {
                    mIvClearEmail.setVisibility(!TextUtils.isEmpty(mEdtUser.getText().toString().trim()) ?
                            View.VISIBLE : View.GONE);
                } else {
                    mIvClearEmail.setVisibility(View.GONE);
                }

                String str = mEdtUser.getText().toString().trim();
                // A blank username also clears the password, so tapping the clear icon empties
                // both fields and login ends up disabled.
                if (str.equals("")) {
                    clearPassword();
                }
                mBtnLogin.setEnabled(checkLoginClickable());
            }
        });

        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every password change, so deleting the last non-space character
                // disables login at once.
                mBtnLogin.setEnabled(checkLoginClickable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void clearPassword() {
        if (mEdtPwd != null) {
            mEdtPwd.setText("");
        }
    }

    private boolean checkLoginClickable() {
        // Both fields are trimmed here, so whitespace-only input never enables login; the click
        // handler still sends the untrimmed text.
        return (!TextUtils.isEmpty(mEdtUser.getText().toString().trim()))
                && !TextUtils.isEmpty(mEdtPwd.getText().toString().trim());
    }

    @Override
    public void showLoading(int msgId){
        showLoadingDialog(EmailLoginActivity.this, msgId);
    }

    @Override
    public void hideLoading(){
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String tip) {
        AlertMessage.show(this, tip);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // mail address clear
            case R.id.img_clear_email:
                // Emptying the field runs the username watcher, which also clears the password and
                // disables login.
                mEdtUser.setText("");
                break;
            case R.id.btn_login:
                // Hides the soft keyboard, then passes both fields' raw text to the presenter,
                // which reports back through the loading, error and finish callbacks.
                new KeyboardHelper(EmailLoginActivity.this, mBtnLogin).hideKeyboard();
                getPresenter().doLoginUserPwd(mEdtUser.getText().toString(), mEdtPwd.getText().toString());
                break;
            case R.id.tv_forget_pwd:
                // The web target takes the page address and title in the bundle under the keys
                // WebViewLoadUrl and WebViewLoadTitle, and the same address is also passed as the
                // URI to open.
                Bundle forgetPwdBundle = new Bundle();
                String forgetPwdUrl = "https://reg.163.com/naq/findPassword";
                forgetPwdBundle.putString("WebViewLoadUrl", forgetPwdUrl);
                forgetPwdBundle.putString("WebViewLoadTitle", "找回密码");
                AppServices.getUiBusService().openUri(forgetPwdUrl, forgetPwdBundle);
                break;
            case R.id.tv_register:
                // Built the same way as the forgot-password bundle, with the registration page's
                // address and its own title.
                Bundle registerBundle = new Bundle();
                String registerUrl = "https://zc.reg.163.com/m/regInitialized";
                registerBundle.putString("WebViewLoadUrl", registerUrl);
                registerBundle.putString("WebViewLoadTitle", "快速注册");
                AppServices.getUiBusService().openUri(registerUrl, registerBundle);
                break;
        }
    }

    @Override
    public void finishAfterLogin() {
        // Called by the presenter after a successful login to close this screen.
        super.finish();
    }

}
