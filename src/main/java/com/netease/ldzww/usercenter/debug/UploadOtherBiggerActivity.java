/*
 * Asks for a user id and sends a command to upload that user's bigger log. A button click goes
 * through onClick to doOtherLoad. That method rejects a blank id with a toast and otherwise passes
 * this activity and the trimmed id to LogUploadHelper.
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
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

public class UploadOtherBiggerActivity extends ZwwBaseActivity implements View.OnClickListener {

    private EditText mEdt;
    private Button mBtnUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_other_bigger);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mEdt = (EditText) findViewById(R.id.edt_user_id);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
    }

    @Override
    protected void setListener() {
        mBtnUpload.setOnClickListener(this);
    }

    @Override
    protected void init() {
        initToolbar("上传他人的bigger");
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // Only the upload button has this listener, registered in setListener.
        switch (v.getId()) {
            case R.id.btn_upload:
                doOtherLoad();
                break;
        }
    }

    private void doOtherLoad() {
        // The text is trimmed first, so an id made only of spaces counts as empty. The same
        // trimmed text is what gets sent.
        if (TextUtils.isEmpty(mEdt.getText().toString().trim())) {
            Toast.makeText(this, "userId 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUploadHelper.getInstance().sendBiggerUploadCommand(this, mEdt.getText().toString().trim());
    }
}
