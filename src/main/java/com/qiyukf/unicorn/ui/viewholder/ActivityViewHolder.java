/*
 * Renders a bot activity card: an optional image, a title and one action button whose target URL
 * is opened through the base class's openUrl. bindContent runs on every refresh and sets the
 * image's visibility each time, so a recycled holder never shows a stale image. The click listener
 * captures the attachment of the bind that created it.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.util.ui.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoader;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.custom.bot.ActivityAttachment;

/**
 * 机器人消息
 */
public class ActivityViewHolder extends BaseBotViewHolder {

    private ImageView iconView;
    private TextView titleView;
    private TextView actionButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_activity;
    }

    @Override

    protected final void findViews() {
        iconView = (ImageView)findViewById(R.id.ysf_iv_activity_img);
        titleView = (TextView)findViewById(R.id.ysf_tv_activity_label);
        actionButton = (TextView)findViewById(R.id.ysf_btn_activity_action);
    }

    @Override
    protected final void bindContent() {
        final ActivityAttachment attachment = (ActivityAttachment)message.getAttachment();
        //图片
        if (!TextUtils.isEmpty(attachment.getImageUrl())) {
            iconView.setVisibility(View.VISIBLE);
            // The image is limited to the bubble max width dimension and a 92dp height, and
            // ImageLoader receives both limits along with the URL.
            int maxWidth = (int) context.getResources().getDimension(R.dimen.ysf_bubble_max_width);
            int maxHeight = ScreenUtils.dpToPx(92.0f);
            ImageLoader.load(attachment.getImageUrl(), iconView, maxWidth, maxHeight);
        } else {
            // GONE rather than INVISIBLE removes the image's space, so the title moves to the top
            // of the bubble.
            iconView.setVisibility(View.GONE);
        }
        //标题
        titleView.setText(attachment.getTitle());
        //按钮文案
        actionButton.setText(attachment.getButton().getText());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public final void onClick(View v) {
                // A click that Monitor.onViewClick reports as handled skips opening the URL.
                // onViewClickEnd runs either way.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                } else {
                    openUrl(attachment.getButton().getTarget());
                    Monitor.onViewClickEnd(null);
                }
            }
        });
    }
}
