// Stand-in for the UI kit of the Qiyu customer-service SDK: makes the web links, e-mail addresses and phone numbers of
// a text tappable.
package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

public final class LinkSpanHelper {
    private LinkSpanHelper() {
    }

    public static SpannableString makeLinks(Context context, CharSequence text) {
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return spannable;
    }
}
