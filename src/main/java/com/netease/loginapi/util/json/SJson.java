/*
 * Converts between JSON text and Java objects by reflection on top of org.json. Reading starts in
 * a fromJson overload, which parses the text into a JSONObject or JSONArray and hands it to
 * jsonToActualTypeObject. That method dispatches by target class: simple types go through the
 * strTo helpers, arrays and containers are filled element by element, and other classes get each
 * eligible field set, walking up the superclass chain. Generic field and element types go through
 * resolveGenericTypeObject and jsonToObject into jsonToMapOrCollection. Writing goes through
 * toJson and toJsonObject, which apply the same field-selection rule from skip and the same key
 * naming from fieldName.
 */
package com.netease.loginapi.util.json;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.json.reflect.TypeToken;
import com.netease.loginapi.util.ReflectHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 序列化工具类
 */
public class SJson implements Reserved {

    /**
     * Used for both reading and writing, so a field maps to the same JSON key in each direction;
     * an annotation value takes priority over the Java field name.
     */
    private static String fieldName(Field f) {
        SerializedKey ank = f.getAnnotation(SerializedKey.class);
        if (ank != null) {
            return ank.value();
        }
        return f.getName();
    }

    /**
     * 获取父类中嵌套的实际类型，如Class A<T>{} class B extends A<String>{},则返回[String]
     */
    private static Type[] findAcutalTypes(Type type) {
        Class<?> t = null;
        Type superClass = type;

        // Steps up through getGenericSuperclass while it yields a plain Class and stops at the
        // first parameterized ancestor; if the chain reaches past Object, getGenericSuperclass
        // gives null and the method returns null.
        do {
            if (superClass instanceof Class) {
                t = (Class<?>) superClass;
                superClass = t.getGenericSuperclass();
            }
        } while (superClass instanceof Class);

        // The arguments belong to the nearest parameterized ancestor; for a class M extends
        // HashMap<String, Integer> this gives [String, Integer].
        if (superClass instanceof ParameterizedType) {
            return ((ParameterizedType) superClass).getActualTypeArguments();
        }

        return null;
    }

    /**
     * 解析Json串为Map或Collection
     */
    public static <T> T fromJson(String jsonstr, TypeToken<T> type) {
        Object obj = null;
        try {
            Object json = null;
            // A collection target requires a JSON array and a map target requires a JSON object;
            // any other raw type is rejected before any conversion runs.
            if (Collection.class.isAssignableFrom(type.getRawType())) {
                json = new JSONArray(jsonstr);
            } else if (Map.class.isAssignableFrom(type.getRawType())) {
                json = new JSONObject(jsonstr);
            } else {
                throw new JsonParseException("\u6682\u4e0d\u652f\u6301\u9664\u4e86Map\u548cCollection\u4e4b\u5916\u7c7b\u578b\u7684\u89e3\u6790");
            }
            // Passes the full generic Type rather than the raw class, so the token's type
            // arguments drive element conversion; a null current means a new container is created.
            obj = jsonToMapOrCollection(null, type.getType(), json);
        } catch (Exception e) {
            // throwError always throws, so the return below is reached only on success.
            JsonParseException.throwError(e);
        }
        return (T) obj;
    }

    /**
     * 将Json串解析为指定类型的对象
     * 
     * @param jsonstr Json串
     * @param c {@link Class}
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String jsonstr, Class<T> c) {
        Object obj = null;
        try {
            //底层均是转化为JSONObject和JSONArray来操作
            JSONObject json = new JSONObject(jsonstr);
            // The top level must be a JSON object; conversion starts with no existing instance, so
            // a new instance of c is built.
            obj = jsonToActualTypeObject(null, c, json);
            // The callback runs once, only after every field of the top-level object has been
            // filled.
            if (obj instanceof PostParseCallback) {
                ((PostParseCallback) obj).onPostParse();
            }
        } catch (JSONException e) {
            // Syntax errors from org.json are rethrown as JsonParseException.
            JsonParseException.throwError(e);
        }
        return (T) obj;
    }

    /**
     * 将该json对象转换为 class类型的实例，该实例具备确定的类型 即不包含泛型等类型
     */
    private static Object jsonToActualTypeObject(Object current, Class<?> c, Object json) {
        Object result = null;
        try {
            // Branch order matters: a plain class given a JSON value that is not a JSONObject
            // falls through every branch and yields null.
            if (ReflectHelper.isSimpleType(c)) {
                result = jsonToBaseType(c, json, current);
            } else if (c.isArray()) {
                // Arrays require a JSONArray; the result array has exactly the JSON length, and
                // isNull turns org.json's NULL sentinel into a Java null before the element is
                // converted.
                if (json instanceof JSONArray) {
                    Class subClass = c.getComponentType();
                    JSONArray jsonValue = (JSONArray) json;
                    int n = jsonValue.length();
                    result = Array.newInstance(subClass, n);
                    for (int i = 0; i < n; i++) {
                        Object ao = jsonValue.isNull(i) ? null : jsonValue.opt(i);
                        Object s = jsonToActualTypeObject(null, subClass, ao);
                        Array.set(result, i, s);
                    }
                } else {
                    throw new JsonParseException("Can not parse array with " + json);
                }
            } else if (Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)) {
                // Passing current lets an existing container be filled in place; a raw container
                // class gets its element types from its generic superclass.
                result = jsonToMapOrCollection(current, c, json);
            } else if (c.isEnum()) {
                // Enum targets always yield null, so an enum field whose key is present is
                // overwritten with null.
                result = null;
            } else if (json instanceof JSONObject) {
                // 已有同类型实例时直接复用
                if (current != null && current.getClass().equals(c)) {
                    // Reuse needs an exact class match, so an existing instance of a subclass is
                    // replaced; when reused, fields whose keys are absent keep their current
                    // values.
                    result = current;
                } else {
                    result = ReflectHelper.newInstance(c, new Object[0]);
                }
                // If no instance could be built, null is returned and no fields are read.
                if (result == null) {
                    return result;
                }
                JSONObject jsonValue = (JSONObject) json;
                Class<?> cc = c;
                // Stops before Object, so inherited fields are filled too; a subclass field and a
                // superclass field with the same name read the same JSON key.
                while (!Object.class.equals(cc)) {
                    for (Field f : cc.getDeclaredFields()) {
                        if (skip(f)) {
                            continue;
                        }
                        f.setAccessible(true);
                        Object value = opt(jsonValue, fieldName(f));
                        // Absent keys and JSON nulls both give null, and such fields keep their
                        // previous value rather than being cleared.
                        if (value == null) {
                            continue;
                        }

                        Object object;

                        Type type = f.getGenericType();
                        if (ReflectHelper.isParameterized(type)) {//如果是复杂泛型
                            Object previous = f.get(result);
                            // Passing the field's current value means an already initialised
                            // container keeps its elements and gets the parsed ones appended.
                            object = resolveGenericTypeObject(previous, (ParameterizedType) f.getGenericType(), value);
                        } else {
                            if (type instanceof Class<?>) {//单一类型
                                // Recursing with the field's current value lets a nested object
                                // that is already present be updated in place.
                                object = jsonToActualTypeObject(f.get(result), f.getType(), value);
                            } else {
                                // Any field type that is neither parameterized nor a plain Class
                                // ends up here and aborts the whole parse.
                                throw new JsonParseException("Unsupported type " + f.getType().getCanonicalName());
                            }
                        }
                        f.set(result, object);
                    }
                    cc = cc.getSuperclass();
                }
            }
        } catch (Exception e) {
            // Nested calls also wrap their failures, so an error deep in the tree may arrive
            // wrapped several times, with the original exception as the innermost cause.
            JsonParseException.throwError(e);
        }
        return result;
    }

    private static Object jsonToBaseType(Class<?> type, Object src, Object field) {
        Object ret = null;
        // Every value is converted through its string form, so JSON 12 and "12" both give 12 for
        // an int target.
        String value = src.toString();
        if (int.class.equals(type) || Integer.class.equals(type)) {
            // Unparseable text gives 0 rather than an error; for example, "1.5" into an int gives
            // 0 because Integer.valueOf rejects decimals.
            ret = strToInt(value);
        } else if (long.class.equals(type) || Long.class.equals(type)) {
            ret = strToLong(value);
        } else if (double.class.equals(type) || Double.class.equals(type)) {
            ret = strToDouble(value);
        } else if (float.class.equals(type) || Float.class.equals(type)) {
            ret = strToFloat(value);
        } else if (boolean.class.equals(type) || Boolean.class.equals(type)) {
            // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" gives
            // false.
            ret = strToBool(value, false);
        } else {
            // Every other simple type receives the text form, so a JSON number 5 becomes "5".
            ret = value;
        }
        return ret;
    }

    /**
     * 解析Map和Collection
     */
    private static Object jsonToMapOrCollection(Object current, Type actualType, Object json) {
        Class<?> likely = null;
        Type[] acutalTypes = null;//实际类型
        // A parameterized type such as List<Foo> supplies its arguments directly, and a plain
        // class falls back to the arguments of its generic superclass.
        if (actualType instanceof ParameterizedType) {
            likely = (Class<?>) ((ParameterizedType) actualType).getRawType();
            acutalTypes = ((ParameterizedType) actualType).getActualTypeArguments();
        } else if (actualType instanceof Class) {
            likely = (Class<?>) actualType;
            acutalTypes = findAcutalTypes(actualType);
        }
        Object collection;
        // A caller's container is reused as is; otherwise ReflectHelper builds an instance of the
        // raw class with no arguments.
        if (current == null) {
            collection = ReflectHelper.newInstance(likely, new Object[0]);
        } else {
            collection = current;
        }
        // Without type arguments nothing guides element conversion, so the container comes back
        // empty, or unchanged if it was reused.
        if (acutalTypes == null || acutalTypes.length == 0) {
            return collection;
        }
        // Container kind and JSON shape must match; a Collection given a JSON object, or a Map
        // given a JSON array, is returned without being filled.
        if (collection instanceof Collection && json instanceof JSONArray) {
            JSONArray value = (JSONArray) json;
            for (int m = 0; m < value.length(); m++) {
                Object va = value.isNull(m) ? null : value.opt(m);
                Object element = jsonToObject(null, acutalTypes[0], va);
                // Elements that convert to null are dropped; for List<Foo>, [{...}, null] yields
                // one element, because a null value for a plain class falls through to null.
                if (element != null) {
                    ((Collection) collection).add(element);
                }
            }
        } else if (collection instanceof Map && json instanceof JSONObject) {
            //Map中的key不支持复杂类型
            JSONObject value = (JSONObject) json;
            Map<Object, Object> valueMap = (Map<Object, Object>) collection;
            Type keyType = acutalTypes[0];
            Type valueType = acutalTypes[1];
            // Only String keys are accepted; each JSON key is stored with its value converted by
            // the map's value type.
            if (keyType instanceof Class && String.class.equals(keyType)) {
                Iterator<?> it = value.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    valueMap.put(key, jsonToObject(null, valueType, opt(value, key)));
                }
            } else {
                // This is a plain JsonException; the callers' catch blocks rewrap it as
                // JsonParseException.
                throw new JsonException("Complex map key is not supported currently");
            }
        }
        return collection;
    }

    private static Object jsonToObject(Object current, Type type, Object json) {
        Object result;
        // Container elements and map values arrive here with no existing instance, so each one is
        // built fresh.
        if (type instanceof ParameterizedType) {
            result = resolveGenericTypeObject(current, (ParameterizedType) type, json);
        } else if (type instanceof Class<?>) {
            result = jsonToActualTypeObject(current, (Class<?>) type, json);
        } else {
            throw new JsonParseException("Unsupported generic type");
        }
        return result;
    }

    private static Object opt(JSONObject json, String name) {
        // Both a missing key and an explicit JSON null give Java null; without the isNull check,
        // org.json's opt would return its NULL sentinel object.
        if (json == null || name == null || json.isNull(name)) {
            return null;
        }
        return json.opt(name);
    }

    private static Object resolveGenericTypeObject(Object current, ParameterizedType type, Object json) {
        Object result = null;
        // check raw type as a real class type
        try {
            Type rawType = type.getRawType();
            if (rawType instanceof Class<?>) {
                // Only Collection, Map and Iterator raw types are handled; any other generic
                // class, such as a user type Wrapper<Foo>, is rejected.
                if (Collection.class.isAssignableFrom((Class<?>) rawType)
                        || Map.class.isAssignableFrom((Class<?>) rawType)
                        || Iterator.class.isAssignableFrom((Class<?>) rawType)) {//is complicated collection/Map, continue parsing
                    result = jsonToMapOrCollection(current, type, json);
                } else {
                    throw new JsonParseException("Unsupported generic type");
                }
            } else {
                throw new JsonParseException("Can not parse type " + type + " while the raw type is not a actual type");
            }
        } catch (Exception e) {
            // Failures from the container conversion are rewrapped here as well.
            JsonParseException.throwError(e);
        }
        return result;
    }

    private static boolean skip(Field f) {
        // Shared by both directions, so final, static and transient fields are never filled from
        // JSON and never written to it.
        int mod = f.getModifiers();
        return Modifier.isFinal(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod);
    }

    private static boolean strToBool(String str, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            result = Boolean.valueOf(str);
        } catch (Exception e) {
        }
        return result;
    }

    private static double strToDouble(String str) {
        double result = 0;
        try {
            // Falls back to 0.0 when the text does not parse: "abc" gives 0.0, while "1e3" gives
            // 1000.0.
            result = Double.valueOf(str);
        } catch (Exception e) {
        }
        return result;
    }

    private static float strToFloat(String str) {
        float result = 0;
        try {
            // Falls back to 0 when the text does not parse.
            result = Float.valueOf(str);
        } catch (Exception e) {
        }
        return result;
    }

    private static int strToInt(String str) {
        int result = 0;
        try {
            // Falls back to 0 on bad text and on overflow; "2147483648" exceeds int range and
            // gives 0.
            result = Integer.valueOf(str);
        } catch (Exception e) {
        }
        return result;
    }

    private static long strToLong(String str) {
        long result = 0;
        try {
            // Values beyond long range, and fractional text such as "1.0", give 0.
            result = Long.valueOf(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static String toJson(Object src) {
        try {
            Object json = toJsonObject(src);
            // A null result means conversion failed, or the input was null or an empty map; "{}"
            // is then returned instead of an exception.
            if (json != null) {
                return json.toString();
            }
        } catch (Exception e) {
            JsonEncodeException.throwError(e);
        }
        return "{}";
    }

    private static Object toJsonObject(Object src) {
        Object obj = null;
        try {
            // A null src throws here and is caught below, so it yields null; org.json's put with a
            // null value drops the key, so null fields are left out of the output.
            Class<?> cc = src.getClass();
            if (ReflectHelper.isSimpleType(cc)) {
                // Simple values pass through unchanged for org.json to render.
                obj = src;
            } else if (Collection.class.isAssignableFrom(cc)) {
                JSONArray array = new JSONArray();
                Collection<?> cl = (Collection<?>) src;
                for (Object element : cl) {
                    array.put(toJsonObject(element));
                }
                obj = array;
            } else if (Map.class.isAssignableFrom(cc)) {
                Map<?, ?> map = (Map<?, ?>) src;
                Set<?> entries = map.entrySet();
                for (Iterator<?> iterator = entries.iterator(); iterator.hasNext(); ) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    Object keyJson = toJsonObject(key);
                    Object valueJson = toJsonObject(value);
                    // A simple key makes the map a JSON object keyed by the key's string form. A
                    // non-simple key makes it an array of [key, value] pairs, as in [[{"x":1},3]].
                    // The first entry fixes which form is used, so a later entry of the other kind
                    // fails the cast and the whole map becomes null.
                    if (ReflectHelper.isSimpleType(key.getClass())) {
                        if (obj == null) {
                            obj = new JSONObject();
                        }
                        JSONObject jsonObject = (JSONObject) obj;
                        jsonObject.put(keyJson.toString(), valueJson);
                    } else {
                        JSONArray array;
                        if (obj == null) {
                            array = new JSONArray();
                            obj = array;
                        } else {
                            array = (JSONArray) obj;
                        }
                        JSONArray child = new JSONArray();
                        child.put(keyJson);
                        child.put(valueJson);
                        array.put(child);
                    }
                }
            } else if (cc.isArray()) {
                // Arrays of any component type, primitive ones included, are read through
                // reflection.
                JSONArray array = new JSONArray();
                int n = Array.getLength(src);
                for (int i = 0; i < n; i++) {
                    Object o = Array.get(src, i);
                    array.put(toJsonObject(o));
                }
                obj = array;
            } else {
                JSONObject json = new JSONObject();
                Class<?> c = cc;
                // Fields are written from subclass to superclass, so when two fields share a name
                // the superclass field, put later, overwrites the subclass value.
                while (!Object.class.equals(c)) {
                    for (Field f : c.getDeclaredFields()) {
                        if (skip(f)) {
                            continue;
                        }
                        f.setAccessible(true);
                        Object v = f.get(src);
                        json.put(fieldName(f), toJsonObject(v));
                    }
                    c = c.getSuperclass();
                }
                obj = json;
            }
        } catch (Exception e) {
            // Only this value is lost; a failure in a nested value returns null to its parent,
            // which still builds the rest of the tree.
            obj = null;
        }
        return obj;
    }
}
