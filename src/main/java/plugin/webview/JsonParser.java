/*
 * Converts between JSON text and Java objects through one shared Jackson 1.x ObjectMapper, reached
 * through getInstance. Every conversion catches all exceptions, prints the stack trace and returns
 * null, so null is the only failure signal a caller gets. parse and parseCollection only delegate
 * to fromJson and fromJsonGeneric.
 */
package plugin.webview;

import android.text.TextUtils;

import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.type.TypeFactory;

/**
 * JSON 与 Java 对象互转（Jackson 1.x，按 setter/getter 与 @JsonProperty 映射）。
 * 解析失败返回 null，不抛异常。
 */
public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    private final ObjectMapper mapper;

    private JsonParser() {
        mapper = new ObjectMapper();
        // JSON fields with no matching property are skipped instead of failing the read, so a
        // response that carries an extra field still maps onto the bean.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // An object with no serializable properties is written as {} instead of throwing.
        mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty text and a null class return null at once, without calling Jackson.
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /** 解析成集合，collectionClass 如 List.class，元素类型为 elementClass */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> List<E> fromJsonGeneric(String json, Class<? extends List> collectionClass, Class<E> elementClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Builds the full collection type from both classes; for example, List.class with
            // String.class reads "[\"a\",\"b\"]" as a two-element List<String>. The cast to
            // List<E> is unchecked.
            return (List<E>) mapper.readValue(json, TypeFactory.defaultInstance().constructCollectionType(collectionClass, elementClass));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("rawtypes")
    public <E> List<E> parseCollection(String json, Class<? extends List> collectionClass, Class<E> elementClass) {
        return fromJsonGeneric(json, collectionClass, elementClass);
    }
}
