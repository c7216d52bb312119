/*
 * Builds a text from pieces that each keep their own colour and, optionally, their own size in dp.
 */
package plugin.webview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class ColorTextBuilder extends SpannableStringBuilder {

    public ColorTextBuilder append(String text, int color) {
        return append(text, color, 0);
    }

    /** sizeDp 0 keeps the text view's own size. */
    public ColorTextBuilder append(String text, int color, int sizeDp) {
        if (text == null) {
            return this;
        }
        int start = length();
        super.append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sizeDp > 0) {
            setSpan(new AbsoluteSizeSpan(sizeDp, true), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public ColorTextBuilder appendColored(String text, int color, int sizeDp) {
        return append(text, color, sizeDp);
    }

    public ColorTextBuilder appendWithColor(String text, int color) {
        return append(text, color, 0);
    }
}
