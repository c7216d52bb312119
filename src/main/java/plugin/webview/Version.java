/*
 * A dotted version name such as "2.3.1", compared part by part as numbers; missing or non-numeric
 * parts count as 0.
 */
package plugin.webview;

public class Version {

    private final int[] parts;

    public Version(String version) {
        String[] items = version == null ? new String[0] : version.trim().split("\\.");
        parts = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            try {
                parts[i] = Integer.parseInt(items[i].replaceAll("\\D.*$", ""));
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
    }

    /** Positive if v1 is newer than v2, negative if older, 0 if equal. */
    public static int compare(Version v1, Version v2) {
        int length = Math.max(v1.parts.length, v2.parts.length);
        for (int i = 0; i < length; i++) {
            int a = i < v1.parts.length ? v1.parts[i] : 0;
            int b = i < v2.parts.length ? v2.parts[i] : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }
}
