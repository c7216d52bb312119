/*
 * Renders a mixed bot message as a vertical stack of views, one per template item, each an image,
 * a button or plain text. bindData empties the container and rebuilds it from the MixTemplate
 * attachment on each bind. Images load through ImageLoader and open a one-image preview when
 * tapped. Buttons either send a bot action through onBotClick or open the target through openUrl.
 * Every view after the first gets a 10 dp top margin.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoader;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.entity.attachment.bot.template.MixTemplate;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;

import java.util.ArrayList;

public class MixViewHolder extends BaseViewHolder {

    /**
     * Holds the views built for the current message; cleared at the start of each bind.
     */
    private LinearLayout container;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_mix;
    }

    @Override
    protected final void initViews() {
        container = (LinearLayout) findViewById(R.id.ysf_message_mix_container);
    }

    @Override
    protected final void bindData() {
        container.removeAllViews();
        final MixTemplate attachments = (MixTemplate) message.getAttachment();
        // The item list is fetched from the template on every pass and is assumed non-null.
        for (int i = 0; i < attachments.getItems().size(); ++i) {
            final MixTemplate.Item item = attachments.getItems().get(i);
            View sub;
            // The checks are tried in order: image, then bot action or link, and any other item
            // falls through to plain text.
            if (item.isImage()) {
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_image, container, false);
                sub = imageView;
                ImageLoader.loadImage(item.getImageUrl(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @TransformedDCSDK
                    @Override
                    public final void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                        } else {
                            ArrayList<String> urls = new ArrayList<>(1);
                            // The URL is read from the item when the tap happens.
                            urls.add(item.getImageUrl());
                            UrlImagePreviewActivity.start(context, urls, 0);
                            Monitor.onViewClickEnd(null);
                        }
                    }
                });
            } else if (item.isBotAction() || item.isLink()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_button, container, false);
                sub = textView;
                textView.setText(item.getText());
                textView.setOnClickListener(new View.OnClickListener() {
                    @TransformedDCSDK
                    @Override
                    public final void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                        } else if (item.isBotAction()) {
                            onBotClick(item.getTarget(), item.getParams(), item.getText());
                            Monitor.onViewClickEnd(null);
                        } else {
                            openUrl(item.getTarget());
                            Monitor.onViewClickEnd(null);
                        }
                    }
                });
            } else {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, container, false);
                sub = textView;
                textView.setText(item.getText());
            }

            // The cast holds because the view was inflated with the container as parent, which
            // gives it LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sub.getLayoutParams();
            // Only later items get spacing: with 3 items the first sits flush and the second and
            // third each sit 10 dp below the one before.
            if (i > 0) {
                layoutParams.setMargins(0, ScreenUtils.dpToPx(10), 0, 0);
            }
            container.addView(sub);
        }
    }
}
