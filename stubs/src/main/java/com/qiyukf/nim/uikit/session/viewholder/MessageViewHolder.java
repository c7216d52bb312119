// Stand-in for the UI kit of the Qiyu customer-service SDK: the base of a message row in the chat list. bind() puts
// the subclass's layout into the row's content bubble (left for received messages, right for sent ones), lets the
// subclass find its views and then refresh() fill them. The chat screen that shows the rows is the session handed in.
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public abstract class MessageViewHolder {
    protected Context context;
    protected IMMessage message;
    protected LinearLayout contentLayout;
    private Session session;
    private FrameLayout view;

    /** The layout of the content; a subclass gives this or getLayoutResId(). */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return getLayoutId();
    }

    /** Looks up the content's views; a subclass gives this or initViews(). */
    protected void findViews() {
    }

    protected void initViews() {
    }

    protected int getContentPaddingLeft() {
        return contentLayout.getPaddingLeft();
    }

    protected int getContentPaddingRight() {
        return contentLayout.getPaddingRight();
    }

    protected abstract void refresh();

    public final View bind(Context context, Session session, IMMessage message, ViewGroup parent) {
        this.context = context;
        this.session = session;
        this.message = message;
        if (view == null) {
            view = new FrameLayout(context);
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            view.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(context).inflate(getLayoutResId(), contentLayout, true);
            findViews();
            initViews();
        }
        ((FrameLayout.LayoutParams) contentLayout.getLayoutParams()).gravity = isLeftSide() ? Gravity.START : Gravity.END;
        contentLayout.setPadding(getContentPaddingLeft(), contentLayout.getPaddingTop(), getContentPaddingRight(),
                contentLayout.getPaddingBottom());
        refresh();
        return view;
    }

    protected final View findViewById(int id) {
        return contentLayout.findViewById(id);
    }

    protected final View findView(int id) {
        return findViewById(id);
    }

    protected final boolean isLeftSide() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final Session getSession() {
        return session;
    }

    /** The chat screen the rows are shown in. */
    public interface Session {
        SessionHelper getSessionHelper();
    }

    public interface SessionHelper {
        void sendMessage(IMMessage message);
    }
}
