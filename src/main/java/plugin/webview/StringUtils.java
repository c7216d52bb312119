/*
 * Static helpers for text, query strings, dp-to-pixel sizes, app and device facts, and hex-encoded
 * encryption. Many methods are aliases that forward to one implementation, so a change to remove,
 * truncate, parseUriParams or dpToPx affects every alias. getConfigValue and isNetworkConnected go
 * through AppConfig.getContext() and return null or false while it has no context. Encryption, and
 * hex decoding and encoding, are delegated to the crypt and digest services.
 */
package plugin.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.netease.basiclib.app.AppConfig;
import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** 字符串、尺寸、参数解析与加密等静态工具。 */
public class StringUtils {

    /**
     * One shared, unseeded Random serves every randomInt call, so results differ from run to run.
     */
    private static final Random RANDOM = new Random();

    // ---- 文本 ----

    public static boolean isEmpty(CharSequence text) {
        // Both null and "" count as empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static String concat(String first, String second) {
        // A null side counts as "", so concat(null, "a") is "a" and the result is never null.
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** 去掉所有出现的 part */
    public static String remove(String text, String part) {
        if (isEmpty(text) || isEmpty(part)) {
            // Null or empty input returns text as it is, which may be null.
            return text;
        }
        return text.replace(part, "");
    }

    public static String removeSubstring(String text, String part) {
        return remove(text, part);
    }

    /** 以 suffix 结尾时去掉它 */
    public static String removeSuffix(String text, String suffix) {
        if (text != null && suffix != null && text.endsWith(suffix)) {
            // For example, removeSuffix("a.html", ".html") gives "a". A null text or suffix
            // returns text unchanged.
            return text.substring(0, text.length() - suffix.length());
        }
        return text;
    }

    /** 超过 maxLength 个字符时截到 maxLength 个并加 "..." */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The result can be three characters longer than maxLength; for example,
        // truncate("abcdef", 3) gives "abc...".
        return text.substring(0, maxLength) + "...";
    }

    public static String ellipsize(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    /** 超过 maxLength 个字符时截到 maxLength 个 */
    public static String limitLength(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. Null, non-numeric or
            // out-of-int-range text falls into the catch and returns defaultValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** min 到 max 之间（含两端）的随机整数 */
    public static int randomInt(int min, int max) {
        // An empty or reversed range returns min rather than passing a non-positive bound to
        // nextInt.
        if (max <= min) {
            return min;
        }
        // nextInt(n) yields 0..n-1. With min 3 and max 5 it is nextInt(3), giving 3 to 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static String formatFloat(float value) {
        // Locale.US keeps a dot as the decimal point whatever the device locale, so 1.5f gives
        // "1.50".
        return String.format(Locale.US, "%.2f", value);
    }

    // ---- 参数 ----

    public static HashMap<String, String> parseUriParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        // Uri.getQueryParameterNames throws on opaque URIs such as mailto: ones, so they yield an
        // empty map.
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first decoded value for a name, so a repeated name
            // keeps its first value.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static HashMap<String, String> parseQuery(Uri uri) {
        return parseUriParams(uri);
    }

    public static HashMap<String, String> parseQueryParams(Uri uri) {
        return parseUriParams(uri);
    }

    /** 解析 a=1&b=2 形式的查询串（不再解码） */
    public static Map<String, String> parseParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (isEmpty(query)) {
            return params;
        }
        // Empty pieces from "&&" or a trailing "&" are skipped. Each pair splits at its first "=",
        // so "a=b=c" maps a to "b=c". A name without "=" maps to "", and a later duplicate
        // overwrites an earlier one.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return params;
    }

    /** 追加 "name=value&"，value 为 null 时不追加 */
    public static void appendParam(StringBuilder builder, String name, String value) {
        if (value == null) {
            return;
        }
        // Each pair ends in '&', so the built string carries a trailing '&'. Neither name nor
        // value is encoded.
        builder.append(name).append('=').append(value).append('&');
    }

    // ---- 尺寸 ----

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 15 dp at density 2.75 is 41.25 + 0.5, which gives 41.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int b(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // ---- 应用与设备 ----

    public static String getChannel() {
        return AppConfig.getChannel();
    }

    /** 本地配置项：取自 AndroidManifest 的 application meta-data，没有时为 null */
    public static String getConfigValue(String name) {
        Context context = AppConfig.getContext();
        if (context == null) {
            return null;
        }
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(name)) {
                return null;
            }
            // String.valueOf also turns non-string meta-data into text. For example, a tokenCheck
            // value stored as the integer 0 becomes "0".
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 启动时是否校验 URS 登录 token：默认校验，配置项 tokenCheck 为 "0" 时不校验 */
    public static boolean isTokenCheckEnabled() {
        // Any value other than "0", including a missing entry or a missing context, keeps the
        // check on.
        return !"0".equals(getConfigValue("tokenCheck"));
    }

    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkConnected() {
        Context context = AppConfig.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- 加密：AES（Cipher "AES" 默认模式），密钥与密文用十六进制文本 ----

    public static byte[] decodeKey(String key) {
        return LDDigestService.base16Decode(key);
    }

    public static byte[] decode(String text) {
        return LDDigestService.base16Decode(text);
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        // Any exception from the crypt service reaches the caller unchanged.
        return LDCryptService.AESEncrypt(key, data);
    }

    public static String encode(byte[] data) {
        return LDDigestService.base16Encode(data);
    }
}
