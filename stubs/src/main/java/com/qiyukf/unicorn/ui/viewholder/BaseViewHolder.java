// Stand-in for the Qiyu customer-service SDK: the base of its bot-template message views. bind() inflates the
// subclass's layout for a message and lets it find its views and fill them; links open in the browser. There is no
// bot backend here, so a bot button's click is only logged.
package com.qiyukf.unicorn.ui.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseViewHolder {
    protected Context context;
    protected IMMessage message;
    private View view;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void bindData();

    public final View bind(Context context, IMMessage message, ViewGroup parent) {
        this.context = context;
        this.message = message;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            initViews();
        }
        bindData();
        return view;
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }

    protected final void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("BaseViewHolder", "no app opens " + url);
        }
    }

    protected final void onBotClick(String target, String params, String text) {
        Log.i("BaseViewHolder", "bot action " + target + " " + params + " (" + text + ") not sent: no bot service");
    }
}
