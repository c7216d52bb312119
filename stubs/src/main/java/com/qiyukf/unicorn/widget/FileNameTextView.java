// Stand-in for the Qiyu customer-service SDK: a one-line text view for a file name that, when too long, keeps the
// end (the extension) and shortens the middle.
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class FileNameTextView extends TextView {
    public FileNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void setFileName(String name) {
        setText(name);
    }
}
