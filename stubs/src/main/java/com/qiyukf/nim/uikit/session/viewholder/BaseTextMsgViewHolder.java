// Stand-in for the UI kit of the Qiyu customer-service SDK: a message bubble that is one text view; the subclass
// puts the message's text into it.
package com.qiyukf.nim.uikit.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseTextMsgViewHolder extends BaseMsgViewHolder {
    private TextView bodyTextView;

    protected abstract void bindTextView(TextView bodyTextView);

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) view;
    }

    @Override
    protected void bindContentView() {
        bindTextView(bodyTextView);
    }
}
