// Stand-in for the UI kit of the Qiyu customer-service SDK: the base of a message bubble in the chat list. bind()
// creates the subclass's content view for a message, lets it find its views, fills them and passes a tap on the
// bubble to onItemClick(). A bubble's background comes from leftBackground()/rightBackground() (0 for none).
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseMsgViewHolder {
    protected Context context;
    protected IMMessage message;
    protected View view;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    /** The content view; by default the layout getContentResId() names. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    public final View bind(Context context, IMMessage message, ViewGroup parent) {
        this.context = context;
        this.message = message;
        if (view == null) {
            view = createContentView(parent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            inflateContentView();
        }
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        bindContentView();
        return view;
    }

    protected final View findView(int id) {
        return view.findViewById(id);
    }

    protected final boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }
}
