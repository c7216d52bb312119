/*
 * Collects a month, a day, an optional user id and four checkbox flags, then starts a log upload.
 * type comes from the launching intent's extras. With 0, LogUploader uploads the current user's
 * logs. Any other value, including the default -1, sends upload commands for the entered user id
 * through LogUploadHelper. doUploadOther validates the inputs in order, builds a JSON object from
 * the four flags and a zero-padded "MM-DD" date string, and passes both on.
 */
package com.netease.ldzww.usercenter.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.utils.LogUploadHelper;
import com.netease.ldzww.utils.LogUploader;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.webview.StringUtils;

public class UploadNimLogActivity extends ZwwBaseActivity implements View.OnClickListener {
    private CheckBox mCbNimSdk;
    private CheckBox mCbNrtcDetect;
    private CheckBox mCbNrtcEngine;
    private CheckBox mCbNrtcNet;
    private EditText mEdtDay;
    private EditText mEdtMonth;
    private EditText mEdtYear;
    private EditText mEdtUserId;
    private Button mBtnUploadOther;

    /**
     * Set in bindViews. It stays -1 when the intent carries no extras, which selects the
     * other-user path.
     */
    private int type = -1;//0: 上传自己的, 其他：上传其他人的
    /**
     * Created on the first upload and reused afterwards. Each upload puts the same four keys,
     * overwriting their previous values.
     */
    private JSONObject mJSONObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_nim_log);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mCbNimSdk = (CheckBox) findViewById(R.id.cb_nim_sdk);
        mCbNrtcDetect = (CheckBox) findViewById(R.id.cb_nrtc_detect);
        mCbNrtcEngine = (CheckBox) findViewById(R.id.cb_nrtc_engine);
        mCbNrtcNet = (CheckBox) findViewById(R.id.cb_nrtc_net);
        mEdtYear = (EditText) findViewById(R.id.edt_year);
        mEdtMonth = (EditText) findViewById(R.id.edt_month);
        mEdtDay = (EditText) findViewById(R.id.edt_day);
        mEdtUserId = (EditText) findViewById(R.id.edt_user_id);
        mBtnUploadOther = (Button) findViewById(R.id.btn_upload);

        // Type handling lives in bindViews because it hides the user id field and relabels the
        // button, and those views have just been looked up.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                type = bundle.getInt("type", -1);
                if (type == 0) {
                    mEdtUserId.setVisibility(View.GONE);
                    mBtnUploadOther.setText("上传自己的LOG文件");
                }
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnUploadOther.setOnClickListener(this);
    }

    @Override
    protected void init() {
        initToolbar("上传云信日志");
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                doUploadOther();
                break;
        }
    }

    private void doUploadOther() {
        // A user id is required only when uploading for someone else. Type 0 skips this check
        // because the field is hidden.
        if (type != 0 && TextUtils.isEmpty(mEdtUserId.getText().toString().trim())) {
            Toast.makeText(this, "userId 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Month is checked before day. The first failing check shows its toast and stops the
        // upload.
        if (!checkMonth(mEdtMonth.getText().toString().trim())) {
            Toast.makeText(this, "月份必须为1-12的整数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkDay(mEdtDay.getText().toString().trim())) {
            Toast.makeText(this, "日期必须为1-31的整数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields have passed the range checks, so getDateStr only sees months 1-12 and days
        // 1-31.
        String date = getDateStr(mEdtMonth.getText().toString().trim(), mEdtDay.getText().toString().trim());

        if (mJSONObject == null) {
            mJSONObject = new JSONObject();
        }
        try {
            mJSONObject.put("_UploadNimSdkCommand_", mCbNimSdk.isChecked());
            mJSONObject.put("_UploadNrtcDetectCommand_", mCbNrtcDetect.isChecked());
            mJSONObject.put("_UploadNrtcEngineCommand_", mCbNrtcEngine.isChecked());
            mJSONObject.put("_UploadNrtcNetCommand_", mCbNrtcNet.isChecked());
            // Type 0 uploads locally with the flags and date. Otherwise the trimmed user id is
            // sent along with the same flags and date.
            if (type == 0) {
                LogUploader.getInstance().uploadLogsForCommands(mJSONObject, date);
            } else {
                LogUploadHelper.getInstance().sendUploadCommands(this, mEdtUserId.getText().toString().trim(), mJSONObject, date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean checkMonth(String str) {
        // A parse result of 0 is out of range and fails the check, as do values such as 0 or 13.
        int month = StringUtils.parseInt(str, 0);
        if (month < 1 || month > 12) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkDay(String str) {
        // The range is 1-31 for every month, so a date such as 02-31 passes.
        int day = StringUtils.parseInt(str, 0);
        if (day < 1 || day > 31) {
            return false;
        } else {
            return true;
        }
    }

    private String getDateStr(String month, String day) {
        int mMonth = StringUtils.parseInt(month, 0);
        int mDay = StringUtils.parseInt(day, 0);
        StringBuilder sb = new StringBuilder();
        // Pads single digits to two digits. For example, month 3 and day 7 give "03-07", while
        // month 11 and day 25 give "11-25". The result contains no year.
        if (mMonth >= 1 && mMonth <= 9) {
            sb.append("0");
        }
        String monthStr = mMonth + "-";
        sb.append(monthStr);
        if (mDay >= 1 && mDay <= 9) {
            sb.append("0");
        }
        sb.append(mDay);
        return sb.toString();
    }
}
