/*
 * A centred dialog that shows an operations image loaded from a URL and, when the image is tapped,
 * opens the image's link through the app's UI bus before closing. The constructor copies the link
 * and the image address from an OperationPopupImg and then builds the view. Back presses and
 * outside taps are disabled, so the close button and the image are the only ways to close it. Both
 * clicks are routed to onClick, which first offers them to the static patch hook and then to
 * Monitor.onViewClick.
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
import com.netease.ldzww.http.model.OperationPopupImg;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

public class OperationDialog extends Dialog implements View.OnClickListener , Showable {
    static LedeIncementalChange $ledeIncementalChange;
    private Context context;
    private String uri;
    private String imageUrl;
    private ImageView closeView;
    private ImageView contentView;

    /**
     * operationPopupImg must be non-null, because both of its getters are called directly.
     */
    public OperationDialog(@NonNull Context context, OperationPopupImg operationPopupImg) {
        super(context, R.style.basicres_CustomDialog);
        this.context = context;
        this.uri = operationPopupImg.getUri();
        this.imageUrl = operationPopupImg.getImageURI();
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_home_page_dialog, null);
            setContentView(view);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            if (getWindow() != null) {
                getWindow().setGravity(Gravity.CENTER);
            }
            closeView = (ImageView) view.findViewById(R.id.iv_fresher_dialog_close);
            contentView = (ImageView) view.findViewById(R.id.iv_fresher_dialog_content);
            closeView.setOnClickListener(this);
            contentView.setOnClickListener(this);
            // The image is loaded with the application context from AppServices, not the dialog's
            // context, and Glide's default animation is turned off.
            Glide.with(AppServices.getInstance().getContext()).load(this.imageUrl).dontAnimate().into(contentView);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
        } else if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        } else {
            switch (v.getId()) {
                case R.id.iv_fresher_dialog_content:
                    // An empty or null uri just closes the dialog; otherwise the link is opened
                    // first and the dialog is closed afterwards.
                    if (TextUtils.isEmpty(uri)) {
                        Monitor.dismissDialog(this);
                    } else {
                        AppServices.getUiBusService().openUri(uri, null);
                        Monitor.dismissDialog(this);
                    }
                    break;
                case R.id.iv_fresher_dialog_close:
                    Monitor.dismissDialog(this);
                    break;
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }
}
