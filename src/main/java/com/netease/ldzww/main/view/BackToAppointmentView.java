/*
 * Shows a clickable goods image that, when tapped, opens PlayRoomActivity for the goods and room
 * held in a PatchInfo. The constructor inflates the layout into this view and wires the click on
 * it. bind stores the PatchInfo and shows the view, and hide removes it from layout. onClick reads
 * the stored info, so bind must run before a tap can open anything.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.PatchInfo;

public class BackToAppointmentView extends RelativeLayout implements View.OnClickListener{
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Set only when the view's context is a ZwwBaseActivity; when it stays null, taps open
     * nothing.
     */
    private ZwwBaseActivity mActivity;

    private ImageView goodsImage;
    private PatchInfo info;

    public BackToAppointmentView(Context context) {
        this(context, null);
    }

    public BackToAppointmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackToAppointmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, context);
            return;
        }
        if (context instanceof ZwwBaseActivity) {
            mActivity = (ZwwBaseActivity) context;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, goodsImage stays null and bind only stores the info without
        // showing the view.
        if (inflater != null) {
            View container = inflater.inflate(R.layout.layout_back_to_appointment, this);
            goodsImage = (ImageView) container.findViewById(R.id.iv_goods_pic);
            // The click listener sits on the inflated root, so a tap anywhere on the view counts.
            container.setOnClickListener(this);
        }
    }

    public void bind(@NonNull PatchInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2074858142, new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(this, 2074858142, info);
            return;
        }
        this.info = info;
        if (goodsImage != null) {
            setVisibility(View.VISIBLE);
            // The fourth text holds the image URL; when empty, the head placeholder is shown
            // directly instead of starting a load.
            if (!TextUtils.isEmpty(info.getFourthText())) {
                Glide.with(AppServices.getInstance().getContext()).load(info.getFourthText()).dontAnimate()
                        .placeholder(R.drawable.pic_userhead).into(goodsImage);
            } else {
                goodsImage.setImageResource(R.drawable.pic_userhead);
            }
        }
    }

    public void hide() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1775111991, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1775111991);
            return;
        }
        setVisibility(View.GONE);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When Monitor.onViewClick returns true, handling stops here; onViewClickEnd is still
        // called on both paths.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (info != null && mActivity != null) {
            Intent intent = new Intent(getContext(), PlayRoomActivity.class);
            // The PatchInfo texts map to extras: second to goodsId, third to goodsName, first to
            // specifiedRoomId.
            intent.putExtra("goodsId", info.getSecondText());
            intent.putExtra("goodsName", info.getThirdText());
            intent.putExtra("specifiedRoomId", info.getFirstText());
            mActivity.startActivity(intent);
        }
        Monitor.onViewClickEnd(null);
    }
}
