/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): shows HTML text in a text view, with its links tappable and
 * its pictures left out (the view is at most maxWidth wide).
 */
package com.qiyukf.unicorn.helper;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class RichTextHelper {
    private RichTextHelper() {
    }

    public static void setRichText(TextView textView, String html, int maxWidth, String sessionId) {
        textView.setMaxWidth(maxWidth);
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
