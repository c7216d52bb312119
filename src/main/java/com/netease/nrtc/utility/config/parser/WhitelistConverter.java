/*
 * Reads a JSON document from a file or stream into a flat key-value map. When root keys are given,
 * only the objects under those top-level keys are read and merged; otherwise the top-level object
 * itself is read. Each entry passes through the optional validator, which may replace the value or
 * reject it by returning null.
 */
package com.netease.nrtc.utility.config.parser;

import com.netease.nrtc.base.Trace;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据读取器
 */
public final class WhitelistConverter extends Converter {

    /**
     * Holds the root keys in their given order without duplicates, and the merge follows that
     * order.
     */
    private final List<String> rootKeys = new ArrayList<>(0);

    public WhitelistConverter(List<String> keys, Validator validator) {
        super(validator);
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                if (!rootKeys.contains(key)) {
                    rootKeys.add(key);
                }
            }
        }
    }

    @Override
    public final Map<String, Object> parseFile(String pathname) throws IOException {
        // parseStream closes this stream after reading it.
        return parseStream(new FileInputStream(pathname));
    }

    @Override
    public final Map<String, Object> parseStream(InputStream stream) throws IOException {
        StringBuilder content = new StringBuilder();

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators before the JSON is parsed.
                content.append(line);
            }
        } finally {
            reader.close();
        }

        Map<String, Object> result;
        if (content.length() > 0) {
            try {
                JSONObject jsonSrc = new JSONObject(content.toString());
                result = new HashMap<>();
                if (rootKeys.size() == 0) {
                    result.putAll(parseObject(jsonSrc));
                } else {
                    for (String key : rootKeys) {
                        // When several root objects share a key, the later root key in the list
                        // wins. A root key that is missing, or that does not hold an object, adds
                        // nothing.
                        result.putAll(parseObject(jsonSrc.optJSONObject(key)));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON yields an empty map, not a partial result.
                Trace.error("JsonParser", "parse error: " + e.getMessage());
                result = Collections.emptyMap();
            }
        } else {
            result = Collections.emptyMap();
        }
        return result;
    }

    private Map<String, Object> parseObject(JSONObject src) {
        if (src == null) {
            return Collections.emptyMap();
        }

        Iterator<String> keys = src.keys();
        Map<String, Object> map = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = src.opt(key);
            // Without a validator, every value is kept as read.
            if (validator != null) {
                value = validator.validate(key, value);
            }
            if (value != null) {
                map.put(key, value);
            } else {
                // Only a validator returning null leads here, because opt on a key the object
                // holds gives a non-null object.
                Trace.warn("JsonParser", "verify fails, discard by key -> " + key);
            }
        }
        return map;
    }
}
