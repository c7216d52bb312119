/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the app's handler of a link that a bot message opens.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {
    void onUrlClick(Context context, String url);
}
