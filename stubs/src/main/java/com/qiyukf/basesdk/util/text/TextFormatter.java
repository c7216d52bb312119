// Stand-in for the base library of the Qiyu customer-service SDK: readies a text from the service for display (line
// breaks sent as "\n" become real ones; blank space around it is dropped).
package com.qiyukf.basesdk.util.text;

public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String text) {
        return text == null ? null : text.replace("\\n", "\n").trim();
    }
}
