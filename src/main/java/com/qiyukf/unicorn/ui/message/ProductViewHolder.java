/*
 * Binds a product card bubble: the title, a picture loaded from the attachment's URL over a
 * loading placeholder, a note and a description. bindContentView caches the attachment in a field,
 * and onItemClick uses it to open the product link. The link goes either to the app's
 * OnMessageItemClickListener or to an ACTION_VIEW intent.
 */
package com.qiyukf.unicorn.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.nim.uikit.session.viewholder.BaseMsgViewHolder;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.protocol.attach.session.ProductAttachment;

/**
 * 商品卡片
 */
public class ProductViewHolder extends BaseMsgViewHolder {

    private View contentView;
    private TextView titleText;
    private ImageView imageView;
    private TextView descriptionText;
    private TextView noteText;

    /**
     * Set on every bind and read by onItemClick, so a click acts on the most recently bound
     * message.
     */
    private ProductAttachment attachment;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_product;
    }

    @Override
    protected final void inflateContentView() {
        contentView = findView(R.id.ysf_product_content);
        titleText = (TextView) findView(R.id.ysf_product_title);
        imageView = (ImageView) findView(R.id.ysf_product_image);
        descriptionText = (TextView) findView(R.id.ysf_product_description);
        noteText = (TextView) findView(R.id.ysf_product_note);
    }

    @Override
    protected final void bindContentView() {
        attachment = (ProductAttachment) message.getAttachment();
        contentView.setBackgroundResource(isReceivedMessage() ? R.drawable.ysf_message_left_bg_product_selector
                : R.drawable.ysf_message_right_bg_product_selector);
        titleText.setText(attachment.getTitle());
        // The placeholder is set before loading, so a reused view never briefly shows the previous
        // product's picture.
        imageView.setImageResource(R.drawable.ysf_image_placeholder_loading);
        String url = attachment.getPicture();
        // A null or empty picture URL becomes an empty string. Any other URL is trimmed before it
        // is loaded.
        url = TextUtils.isEmpty(url) ? "" : url.trim();
        ImageLoaderHelper.loadImage(url, imageView, imageView.getWidth(), imageView.getHeight());
        noteText.setText(attachment.getNote());
        descriptionText.setText(attachment.getDescription());
    }

    @Override
    protected final void onItemClick() {
        if (attachment.getUrl() != null) {
            String urlString = attachment.getUrl().trim();
            Uri url = Uri.parse(urlString);
            if (TextUtils.isEmpty(url.getScheme())) {
                urlString = "http://" + urlString;
                url = Uri.parse(urlString);
            }
            // Any exception from the listener or from starting the activity is caught and dropped,
            // so the tap then has no visible effect.
            try {
                OnMessageItemClickListener listener =
                        UnicornCore.getOptions().onMessageItemClickListener;
                if (listener != null) {
                    listener.onURLClicked(context, urlString);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    context.startActivity(intent);
                }
            } catch (Exception e) {}
        }
    }

    @Override
    protected final int leftBackground() {
        return 0;
    }

    @Override
    protected final int rightBackground() {
        return 0;
    }
}
