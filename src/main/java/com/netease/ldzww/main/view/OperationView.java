/*
 * A floating, tappable image that shows an OperationFloat's picture and opens its function URL
 * when tapped. Every constructor reaches initView, which inflates the layout into this view and
 * attaches one click listener. setOperationFloat later stores the data and loads its image, and
 * the listener reads the stored data at tap time. Each method first offers the call to the static
 * $ledeIncementalChange hook.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

public class OperationView extends RelativeLayout {
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    private ImageView imageView;
    /**
     * Null until setOperationFloat is called, so a tap before then opens nothing.
     */
    private OperationFloat operationFloat;

    public OperationView(Context context) {
        this(context, null);
    }

    public OperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, context);
        } else {
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater != null) {
                // Inflating with this as the parent attaches the layout to this view and returns
                // this view. The listener below therefore covers the whole view, not just the
                // image.
                View view = inflater.inflate(R.layout.layout_operation_view, this);
                imageView = (ImageView) view.findViewById(R.id.iv_operation_float);
                view.setOnClickListener(new View.OnClickListener() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                        } else if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                        } else {
                            if (operationFloat != null) {
                                AppServices.getUiBusService().openUri(operationFloat.getFunc_url(), null);
                            }
                            Monitor.onViewClickEnd(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * operationFloat must be non-null. It is stored before its image is loaded, so a tap from then
     * on uses the new URL.
     */
    public void setOperationFloat(OperationFloat operationFloat) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -73566784, new Object[]{operationFloat})) {
            $ledeIncementalChange.accessDispatch(this, -73566784, operationFloat);
        } else {
            this.operationFloat = operationFloat;
            // Glide uses the application context from AppServices and loads into the image view
            // found in initView.
            Glide.with(AppServices.getInstance().getContext()).load(operationFloat.getImage_url()).dontAnimate().into(imageView);
        }
    }
}
