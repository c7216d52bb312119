/*
 * Dialog that hosts a SignView from the dialog_sign layout and passes sign state, listeners,
 * reward display and end-of-sign calls straight through to it. The SignInfo given to the
 * constructor is handed to the view during construction, so every method relies on initView having
 * found sign_view.
 */
package com.netease.ldzww.main.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.sign.view.SignView;

public class SignTaskDialog extends Dialog implements Showable {

    private  Context context;

    private SignInfo signInfo;

    private SignView signView;

    public SignTaskDialog(@NonNull Context context, SignInfo signInfo) {
        super(context, R.style.basicres_CustomDialog);
        this.context = context;
        this.signInfo = signInfo;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        setContentView(rootView);
        // The back key can dismiss the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Anchors the dialog to the top of the screen when a window exists.
        if(getWindow() != null){
            getWindow().setGravity(Gravity.TOP);
        }
        signView = (SignView) rootView.findViewById(R.id.sign_view);
        signView.setSignInfo(signInfo);
    }

    public boolean isSigning() {
        // Delegates to the view, because the dialog keeps no sign state of its own.
        return signView.isSigning();
    }

    public void beginSign() {
        signView.beginSign();
    }

    public void setSignClickListener(View.OnClickListener signClickListener){
        signView.setBtnSignListener(signClickListener);
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener){
        signView.setCloseListener(closeClickListener);
    }

    public void showReward(SignReward reward) {
        signView.showRewardAnimation(reward);
    }

    public void endSign(){
        signView.endSign();
    }
}
