// Stand-in for the UI kit of the Qiyu customer-service SDK: turns a message's text into a spannable for display.
// The SDK's emoji pictures are absent, so emoji codes stay as they are written.
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public final class EmojiParser {
    private EmojiParser() {
    }

    public static SpannableString parse(Context context, String text, String sessionId) {
        return new SpannableString(text == null ? "" : text);
    }

    public static SpannableString replaceEmoji(Context context, String text, String sessionId) {
        return parse(context, text, sessionId);
    }
}
