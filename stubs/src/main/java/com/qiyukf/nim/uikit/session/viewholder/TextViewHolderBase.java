// Stand-in for the UI kit of the Qiyu customer-service SDK: a text message bubble; the subclass sets its text.
package com.qiyukf.nim.uikit.session.viewholder;

import android.widget.TextView;

public abstract class TextViewHolderBase extends BaseTextMsgViewHolder {
    protected abstract void bindText(TextView bodyTextView);

    @Override
    protected final void bindTextView(TextView bodyTextView) {
        bindText(bodyTextView);
    }
}
