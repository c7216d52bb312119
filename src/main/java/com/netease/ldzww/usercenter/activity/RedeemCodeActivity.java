/*
 * Lets the user type a redeem code and submit it to the presenter, which reports back through the
 * view callbacks in this class: loading start and end, an error toast, or a success dialog. Only a
 * non-empty code is submitted. An optional description from the ini config is shown above the
 * input. On success the field is cleared, and the dialog either closes or opens the coupons page.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.usercenter.presenter.RedeemCodePresenter;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import plugin.webview.RedeemContract;

@RequiresPresenter(RedeemCodePresenter.class)
public class RedeemCodeActivity extends ZwwBaseActivity<RedeemCodePresenter> implements View.OnClickListener,RedeemContract.RedeemView
{

    private EditText mEtRedeemCode;
    private Button mBtnConvert;
    /**
     * Shown only when init finds a non-empty description; otherwise it keeps the visibility set in
     * the layout.
     */
    private TextView mTvRedeemDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);
        setStatusbarResource(R.color.color_std_white);
        // The order matters: setListener and init dereference the fields that bindViews assigns,
        // so calling them first would throw a NullPointerException.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews()
    {
        mEtRedeemCode = (EditText) findViewById(R.id.et_redeem_code);
        mBtnConvert = (Button) findViewById(R.id.btn_convert_redeem_code);
        mTvRedeemDesc = (TextView) findViewById(R.id.tv_redeem_desc);
    }

    @Override
    protected void setListener()
    {
        mBtnConvert.setOnClickListener(this);
    }

    @Override
    protected void init()
    {
        initToolbar(R.string.redeem_code);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing config entry leaves the
        // description view untouched.
        String desc = ExtendIniManager.getInstance().getValue("redeemCodeDesc", "redeemCodeDesc");
        if (!TextUtils.isEmpty(desc))
        {
            mTvRedeemDesc.setVisibility(View.VISIBLE);
            mTvRedeemDesc.setText(desc);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v)
    {
        // When Monitor.onViewClick returns true the click is not dispatched. Both branches end
        // with onViewClickEnd, so every start call is paired with an end call.
        if (Monitor.onViewClick(v))
        {
            Monitor.onViewClickEnd(null);
        }
        else
        {
            switch (v.getId())
            {
                case R.id.btn_convert_redeem_code:
                    if (checkCouponCode())
                    {
                        // The text is sent exactly as typed, without trimming, so surrounding
                        // spaces reach the presenter.
                        getPresenter().doRedeemCode(mEtRedeemCode.getText().toString());
                    }
                    break;
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    private boolean checkCouponCode()
    {
        // isEmpty checks only for null or zero length, so a code of spaces such as "  " passes and
        // is submitted.
        if (TextUtils.isEmpty(mEtRedeemCode.getText().toString()))
        {
            Monitor.showToast(Toast.makeText(RedeemCodeActivity.this, R.string.redeem_code_empty_hint, Toast.LENGTH_SHORT));
            return false;
        }

        return true;
    }

    @Override
    public void showLoading()
    {
        showLoadingDialog(this, getString(R.string.loading_string));
    }

    @Override
    public void hideLoading()
    {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String s)
    {
        mEtRedeemCode.performClick();
        showShortToast(s);
    }

    @Override
    public void showSuccessDialog(String message)
    {
        // The field is cleared before the dialog appears, so either dialog button leaves an empty
        // input behind.
        mEtRedeemCode.setText("");
        showAlertDialog(null, message,
                getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        mEtRedeemCode.performClick();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }, getString(R.string.go_to_check), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        // The second button routes to the coupons URI through the UI bus with no
                        // extras bundle.
                        AppServices.getUiBusService().openUri("ldzww://coupons", null);
                        Monitor.onDialogClickEnd(null, 0);
                    }
                });
    }
}
