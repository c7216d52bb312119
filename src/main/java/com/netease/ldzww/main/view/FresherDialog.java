/*
 * Shows a centered, cancelable dialog that holds a remote image and a close button. Tapping the
 * image opens jumpUrl when it is non-empty, then dismisses the dialog. Tapping close only
 * dismisses it. Each click goes through Monitor hooks before and after handling.
 */
package com.netease.ldzww.main.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

public class FresherDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String imageUrl;

    private String jumpUrl;

    private ImageView closeButton;

    private ImageView contentImage;

    /**
     * The image request starts here during construction, before the dialog is shown.
     */
    public FresherDialog(@NonNull Context context, String imageUrl, String jumpUrl) {
        super(context, R.style.basicres_CustomDialog);
        this.imageUrl = imageUrl;
        this.context = context;
        this.jumpUrl = jumpUrl;
        initViews();
    }


    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_page_dialog, null);
        setContentView(view);
        // The back key and a touch outside the dialog also dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }

        closeButton = (ImageView) view.findViewById(R.id.iv_fresher_dialog_close);
        contentImage = (ImageView) view.findViewById(R.id.iv_fresher_dialog_content);
        closeButton.setOnClickListener(this);
        contentImage.setOnClickListener(this);

        // Loaded with the application context and no animation, so the image appears as soon as it
        // is ready.
        Glide.with(AppServices.getInstance().getContext()).load(imageUrl).dontAnimate().into(contentImage);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click is not handled further; the end hook
        // still runs before returning, as it does on the normal path.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }

        switch (v.getId()) {
            case R.id.iv_fresher_dialog_close:
                // Dismissal goes through Monitor.dismissDialog with this dialog rather than a
                // direct dismiss call.
                Monitor.dismissDialog(this);
                break;

            case R.id.iv_fresher_dialog_content:
                // A null or empty jumpUrl skips navigation, but the dialog is still dismissed
                // below.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    AppServices.getInstance();
                    // 跳转页面
                    AppServices.getUiBusService().openUri(jumpUrl, null);
                }

                Monitor.dismissDialog(this);
                break;
        }
        Monitor.onViewClickEnd(null);
    }
}
