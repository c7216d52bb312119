// Stand-in for the UI kit of the Qiyu customer-service SDK: marks the web links, e-mail addresses and phone numbers
// of a message's text as links.
package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

public final class TextHelper {
    private TextHelper() {
    }

    public static SpannableString format(Context context, SpannableString text) {
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return text;
    }
}
