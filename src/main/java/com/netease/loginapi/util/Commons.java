/*
 * Static helpers shared across the SDK: lenient string parsing with a fallback default, and null
 * and empty checks that the other helpers build on. It also holds array lookups, naive URL query
 * parsing and JSON conversion, URL encoding, host resolution, and simple email and mobile checks.
 * Many helpers swallow failures and return a default, false, null or an empty string instead of
 * throwing. errorMessageMap, by contrast, fails fast on malformed resource items, and getHostIP
 * propagates lookup failures.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.util.json.SJson;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Commons implements MethodReserved {

    public static boolean asBool(String value, boolean defVal) {
        Boolean val = defVal;
        try {
            // Only true or false in any letter case is accepted, e.g. "TRUE" gives true while
            // "yes" or "1" leave defVal.
            if (!TextUtils.isEmpty(value) && ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)))
                val = Boolean.valueOf(value);
        }catch (Exception ignored) {}

        return val;
    }

    public static double asDouble(String value, double defVal) {
        Double val = defVal;
        try {
            // Any failure, including null or malformed input, leaves defVal, e.g. asDouble("x",
            // 1.0) gives 1.0.
            val = Double.valueOf(value);
        }catch (Exception ignored) {}

        return val;
    }

    public static float asFloat(String value, float defVal) {
        Float val = defVal;
        try {
            val = Float.valueOf(value);
        }catch (Exception ignored) {}

        return val;
    }

    public static int asInt(String value, int defVal) {
        Integer val = defVal;
        try {
            // Integer.valueOf does not trim or accept decimals, so " 7" or "7.0" return defVal, as
            // do values beyond int range.
            val = Integer.valueOf(value);
        }catch (Exception ignored) {}

        return val;
    }

    public static long asLong(String value, long defVal) {
        Long val = defVal;
        try {
            val = Long.valueOf(value);
        }catch (Exception ignored) {}

        return val;
    }

    /**
     * 指定的{@link Class}是否为一个特定接口或父类实现
     * @param clz 待检查的{@link Class}
     * @param target 特定接口或父类类型
     * @return 是否有继承关系
     */
    public static boolean classInstanceOf(Class<?> clz, Class<?> target) {
        // True when target is clz itself, a superclass or an implemented interface, e.g.
        // (ArrayList.class, List.class) gives true; either argument null gives false.
        return notNull(clz, target)? target.isAssignableFrom(clz) : false;
    }

    public static String delHiddenStr(String str){
        // \s* also matches empty runs, but the net effect is that all whitespace is removed, e.g.
        // "a b\n c" becomes "abc".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
    /**
     * 解析错误信息数组资源, 产生code-msg的{@link SparseArray}映射
     * @param context 上下文对象
     * @param errorArrayIds 错误信息数组资源ID列表
     * @return 返回code-msg的映射集合
     */
    public static SparseArray<String> errorMessageMap(Context context, int... errorArrayIds) {
        SparseArray<String> errorMessageMap = new SparseArray<String>();
        if (errorArrayIds == null) return errorMessageMap;
        for (int resId : errorArrayIds) {
            String[] errorMessageArray = context.getResources().getStringArray(resId);
            if (errorMessageArray == null) continue;
            for (String item : errorMessageArray) {
                // Items must be code-message; a message that itself contains a hyphen splits into
                // more than two parts and throws.
                String[] keyValue = item.split("-");
                if (keyValue.length != 2) {
                    throw new RuntimeException("The format of error code&message array's item must be {code}-{message}");
                }
                int code;
                try {
                    // The code is trimmed but the message is kept as written, e.g. " 404 -Not
                    // found" maps 404 to "Not found".
                    code = Integer.valueOf(keyValue[0].trim());
                }catch (Exception e) {
                    throw new NumberFormatException("Can not convert code "+keyValue[0]+" into integer");
                }
                // A code repeated across items or arrays keeps the last message put.
                errorMessageMap.put(code, keyValue[1]);
            }
        }
        return errorMessageMap;
    }
    /**
     * 从拥有URL查询参数的URL表达式解析查询参数并获取指定key对应的值, 如果查询参数中不存在这个key则返回null
     * @param expression 拥有URL查询参数的URL表达式
     * @param key 指定的key
     * @return 返回查询参数中key对应的值
     */
    public static String findURLQueryParam(String expression, String key) {
        if (!notEmpty(expression, key)) return null;
        // The whole expression is split on &, so for a full URL the path ends up inside the first
        // key; values are not URL-decoded, e.g. ("a=1&b=2", "b") gives "2".
        Map<String, String> query = parseURLQueryParam(expression);
        return query.get(key);
    }

    /**
     * 将查询字符串转换指定的对象
     * @param param 查询字符串
     * @param clz 目标类型, 不可为null
     * @param <T> 类型
     * @return 返回该对象
     */
    public static <T> T fromUrlQuery(String param, Class<T> clz) {
        Map<String, String> queryMap = parseURLQueryParam(param);
        if (queryMap != null) {
            // The query map goes through JSON into clz, so fields receive string values; an empty
            // param yields null.
            String json = SJson.toJson(queryMap);
            if (!TextUtils.isEmpty(json)) {
                return SJson.fromJson(json, clz);
            }
        }
        return null;
    }

    /**
     * 获取给定URL主机的IP地址
     * @param url 给定的URL
     * @return 返回IP地址
     */
    public static String getHostIP(URL url) throws UnknownHostException {
        // A null URL returns a marker text rather than throwing; otherwise this does a blocking
        // DNS lookup that throws UnknownHostException when the host cannot be resolved.
        return url == null ? "URL INVALID" : InetAddress.getByName(url.getHost()).getHostAddress();
    }
    
    /**
     * 检查给定的<b>整形</b>数值是否在给定的数组中
     * @param value 给定的数值
     * @param array 给定的数组
     * @return 返回是否在数组中
     */
    public static boolean inArray(int value, int[] array) {
        if (array != null) {
            for (int i : array) {
                if (i == value) return true;
            }
        }
        return false;
    }

    /**
     * 检查给定的对象是否在给定的数组中
     * @param value 给定的对象
     * @param array 给定的数组
     * @param <T> 类型声明
     * @return 返回是否在数组中
     */
    public static <T> boolean inArray(T value, T[] array) {
        // Matching uses value.equals, so null elements in the array are never matched.
        if (array == null || value == null) return false;
        for (T item : array)
            if (value.equals(item))
                return true;
        return false;
    }

    /**
     * 获取对象在指定数组中的位置, 可能为-1
     * @param array 对象数组
     * @param value 对象
     * @param <T> 对象类型
     * @return 返回该对象在数组中的位置
     */
    public static <T> int indexInArray(T[] array, T value) {
        // index reaches array.length only when nothing matched and is then mapped to -1, e.g.
        // {"a","b"} with "b" gives 1 and with "c" gives -1; both array and value must be non-null.
        int index = 0;
        for (T t : array) {
            if (value.equals(t)) break;
            ++index;
        }
        if (index == array.length) index=-1;
        return index;
    }

    /**
     * 检查集合是否为空
     * @param collection 待检查的集合
     * @return 是否为空
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * 检查给定的map是否为空
     * @param map 待检查的map
     * @return 是否为空
     */
    public static boolean isMapEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * 从一个JSONObject中读取一个值, 如果读取失败则返回空字符串
     * @param json JSONObject
     * @return 返回读取的值
     */
    public static Object jsonValue(JSONObject json, String key) {
        // Starts as the empty string, so a missing key or a null json returns "" instead of
        // throwing.
        Object value = "";
        try {
            value = json.get(key);
        }catch (Exception ignored) {}
        return value;
    }

    /**
     * 判断多个对象是否全都非null, 如果是{@link String}则还需不是空串
     * @param objects 多个对象
     * @return 是否都非空
     */
    public static boolean notEmpty(Object... objects) {
        // With no arguments the loop is skipped and true is returned; the same holds for notNull.
        for (Object object : objects) {
            if (object == null) return false;
            if ((object instanceof String) && TextUtils.isEmpty((String)object)) return false;
        }
        return true;
    }

    /**
     * 判断多个对象是否全都非空
     * @param objects 多个对象
     * @return 是否都非空
     */
    public static boolean notNull(Object... objects) {
        for (Object object : objects) if (object == null) return false;
        return true;
    }

    /**
     * 解析拥有URL查询参数格式的文本, 返回参数名和对应参数值的Map. 不能保证解析的正确性, 只是简单解析.
     * @param expression URL查询参数字符串
     * @return 返回参数名和参数值的Map
     */
    public static Map<String, String> parseURLQueryParam(String expression) {
        if (!notEmpty(expression)) return null;
        // Pairs with more than one = are skipped, a pair with no value gets the empty string, and
        // a later duplicate key wins, e.g. "a=1&b&c=2=3&a=4" gives a=4 and b empty, with no c.
        String[] pairs = expression.split("&");
        Map<String, String> query = new HashMap<String, String>(pairs.length);
        for(String pair : pairs) {
            String[] keyValueOfQueryParam = pair.split("=");
            String value;
            if (keyValueOfQueryParam.length == 2) value = keyValueOfQueryParam[1];
            else if (keyValueOfQueryParam.length == 1) value = "";
            else continue;
            query.put(keyValueOfQueryParam[0], value);
        }
        return query;
    }

    public static String safeURLEncode(String value) {
        String encodedValue = "";
        try {
            // null input returns null while an encoding failure returns the empty string; spaces
            // become +.
            encodedValue = value==null? null : URLEncoder.encode(value, "UTF-8");
        }catch (Exception ignored) {}
        return encodedValue;
    }


    /**
     * 验证邮箱是否正确
     */
    public static boolean verifyEmail(String emailAddr){
        if (emailAddr == null) return false;
        Pattern pat = Pattern.compile("[0-9a-zA-Z_]+(\\.[0-9a-zA-Z_]+)*@[0-9a-zA-Z]+(\\.[0-9a-zA-Z]+)*\\.[a-zA-Z0-9]+");
        Matcher m = pat.matcher(emailAddr);
        return m.matches();
    }

    public static boolean vertifyMobileNumber(String mobileNumStr){
        // Only checks for a non-empty string; digits and length are not validated.
        return !TextUtils.isEmpty(mobileNumStr);
    }

}
