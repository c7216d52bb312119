/*
 * Lets a user pick a date and then either upload their own module log for that day or send a
 * player-log upload command for another user id, chosen by an int "type" extra in the launching
 * intent. onCreate inflates the layout, then bindViews reads the type and adjusts the form,
 * setListener wires the button, and init sets the toolbar title. A button click runs
 * doUploadOther, which validates the fields and builds a year-month-day string with two-digit
 * month and day. Each method first hands off to $ledeIncementalChange when it reports that a patch
 * is needed.
 */
package com.netease.ldzww.usercenter.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.utils.LogUploadHelper;
import com.netease.ldzww.utils.LogUploader;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.StringUtils;

/**
 * 上传播放器日志界面
 */
public class UploadPlayerLogActivity extends ZwwBaseActivity implements View.OnClickListener {

    // 热修复补丁入口，非空时方法调用转发给补丁
    static LedeIncementalChange $ledeIncementalChange;

    private EditText mEdtYear;
    private EditText mEdtMonth;
    private EditText mEdtDay;
    private EditText mEdtUserId;
    private Button mBtnUploadOther;


    /**
     * Mode read from the launching intent: 0 means upload this device's own log; -1 (no extra) or
     * any other value means request another user's log, which needs a user id.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When patched, the dispatch replaces the whole body, including super.onCreate, which the
        // patch can reach through _access$super.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById searches the inflated
        // layout and would otherwise give null fields.
        setContentView(R.layout.activity_upload_player_log);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        mEdtYear = (EditText) findViewById(R.id.edt_year);
        mEdtMonth = (EditText)findViewById(R.id.edt_month);
        mEdtDay = (EditText)findViewById(R.id.edt_day);
        mEdtUserId = (EditText)findViewById(R.id.edt_user_id);
        mBtnUploadOther = (Button)findViewById(R.id.btn_upload);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                type = bundle.getInt("type", -1);
                // In own-log mode the user id field is hidden and never read, since doUploadOther
                // skips both the user id check and the command path when type is 0.
                if (type == 0) {
                    mEdtUserId.setVisibility(View.GONE);
                    mBtnUploadOther.setText("上传自己的LOG文件");
                }
            }
        }
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        mBtnUploadOther.setOnClickListener(this);
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        initToolbar("上传播放器日志");
    }


    /**
     * 上传Log
     * type 为 0 时上传自己的 Log，否则请求上传指定用户某天的 Log
     */
    private void doUploadOther() {
        // Checks run in the order user id, month, day, year; the first failure shows its toast and
        // nothing is uploaded. A user id is required only when type is not 0.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -947527029, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -947527029);
        } else if (type != 0 && TextUtils.isEmpty(mEdtUserId.getText().toString().trim())) {
            Monitor.showToast(Toast.makeText(UploadPlayerLogActivity.this, "userId 不能为空", Toast.LENGTH_SHORT));
        } else if (!checkMonth(mEdtMonth.getText().toString().trim())) {
            Monitor.showToast(Toast.makeText(UploadPlayerLogActivity.this, "月份必须为1-12的整数", Toast.LENGTH_SHORT));
        } else if (!checkDay(mEdtDay.getText().toString().trim())){
            Monitor.showToast(Toast.makeText(UploadPlayerLogActivity.this, "日期必须为1-31的整数", Toast.LENGTH_SHORT));
        } else if (!checkYear(mEdtYear.getText().toString().trim())) {
            Monitor.showToast(Toast.makeText(UploadPlayerLogActivity.this, "年份必须至少从2017年开始", Toast.LENGTH_SHORT));
        } else {
            // All four checks have passed here, so month is 1-12, day is 1-31 and year is at least
            // 2017.
            String dateStr = getDateStr(mEdtYear.getText().toString().trim(),
                    mEdtMonth.getText().toString().trim(),
                    mEdtDay.getText().toString().trim());
            // With type 0 a background upload of this device's log for the date starts; otherwise
            // the trimmed user id and the date go to LogUploadHelper as an upload command.
            if (type == 0) {
                LogUploader.getInstance().uploadModuleLogInBackground(dateStr);
            } else {
                LogUploadHelper.getInstance().sendPlayerUploadCommand(UploadPlayerLogActivity.this, mEdtUserId.getText().toString().trim(), dateStr);
            }
        }
    }

    /**
     * 月份校验
     * @param month 月份 1-12
     * @return 是否合法
     */
    private boolean checkMonth(String month) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 296852205, new Object[]{month})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 296852205, month);
        }
        // 0 is passed as the default, which lies outside 1-12, so text that yields the default is
        // rejected.
        int monthValue = StringUtils.parseInt(month, 0);
        return !(monthValue < 1 || monthValue > 12);
    }

    /**
     * 日期校验
     * @param day 日期 1-31
     * @return 是否合法
     */
    private boolean checkDay(String day) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2140837129, new Object[]{day})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 2140837129, day);
        }
        int dayValue = StringUtils.parseInt(day, 0);
        return !(dayValue < 1 || dayValue > 31);
    }

    private boolean checkYear(String year) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -410186182, new Object[]{year})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -410186182, year);
        }
        int yearValue = StringUtils.parseInt(year, 0);
        // There is no upper bound: any year from 2017 on is accepted.
        return !(yearValue < 2017);
    }

    private String getDateStr(String year, String month, String day) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1216999054, new Object[]{year, month, day})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1216999054, year, month, day);
        }
        //拼接日期
        int yearValue = StringUtils.parseInt(year, 0);
        int monthValue = StringUtils.parseInt(month, 0);
        int dayValue = StringUtils.parseInt(day, 0);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(yearValue + "-");
        // Month and day below 10 get a leading zero, e.g. year "2018", month "3", day "15" give
        // "2018-03-15"; values of 10 or more are appended as they are.
        if (monthValue >= 1 && monthValue <= 9) {
            stringBuilder.append("0");
        }
        stringBuilder.append(monthValue + "-");
        if (dayValue >= 1 && dayValue <= 9) {
            stringBuilder.append("0");
        }
        stringBuilder.append(dayValue);
        return stringBuilder.toString();
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When Monitor.onViewClick returns true the click is not passed on to doUploadOther;
        // onViewClickEnd(null) is still called on both exits.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // Only the upload button is registered with this listener in setListener; any other id
        // falls through to the end call.
        switch (v.getId()) {
            case R.id.btn_upload:
                doUploadOther();
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    // 供补丁调用父类方法
    public Object _access$super(Object o, int i, Object[] os) {
        // Only the onCreate id reaches the superclass; any other id does nothing, and the result
        // is always null.
        if (i == -641568046) {
            super.onCreate((Bundle) os[0]);
        }
        return null;
    }
}
