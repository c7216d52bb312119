/*
 * Fills the clickable list with a selection attachment's header and items, with no footer. Rows
 * are tappable only while the attachment is enabled, and a tap disables it so that only one choice
 * is accepted.
 */
package com.qiyukf.unicorn.ui.message;

import android.widget.TextView;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.protocol.attach.robot.SelectListAttachment;

import java.util.List;

/**
 * 可选择列表
 */
public class SelectListViewHolder extends ClickableListViewHolder<SelectListAttachment.Item> {

    @Override
    protected final String getHeaderText() {
        SelectListAttachment attachment = (SelectListAttachment) message.getAttachment();
        return attachment.getHeader();
    }

    @Override
    protected final String getFooterText() {
        return null;
    }

    @Override
    protected final List<SelectListAttachment.Item> getItems() {
        SelectListAttachment attachment = (SelectListAttachment) message.getAttachment();
        return attachment.getItems();
    }

    @Override
    protected final boolean isItemClickable() {
        SelectListAttachment attachment = (SelectListAttachment) message.getAttachment();
        return attachment.isEnabled();
    }

    @Override
    protected final void bindItemText(TextView textView, SelectListAttachment.Item item) {
        textView.setText(item.text);
    }

    @Override
    protected final void onItemClicked(SelectListAttachment.Item item) {
        SelectListAttachment.Item selectedItem = item;
        SelectListAttachment attachment = (SelectListAttachment) message.getAttachment();
        // Checking again here blocks a second tap before the rows are rebound as disabled. The
        // attachment is disabled and the message status updated before the choice is passed to the
        // session manager.
        if (attachment.isEnabled()) {
            attachment.disable();
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
            UnicornCore.getSessionManager().selectItem(message.getSessionId(), true, selectedItem);
        }
    }
}
