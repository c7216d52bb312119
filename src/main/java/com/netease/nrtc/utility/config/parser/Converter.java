/*
 * Sets the parsing contract for configuration sources: subclasses turn a stream or file into a
 * key-value map. The optional validator given at construction is shared with them to filter or
 * rewrite each entry.
 */
package com.netease.nrtc.utility.config.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 数据读取器
 */
public abstract class Converter {

    public interface Validator {
        /**
         * Returns the value to keep, possibly converted; a null return makes WhitelistConverter
         * discard the entry.
         */
        Object validate(String key, Object value);
    }

    final Validator validator;

    public Converter(Validator validator) {
        this.validator = validator;
    }

    public abstract Map<String, Object> parseStream(InputStream stream) throws IOException;

    public abstract Map<String, Object> parseFile(String pathname) throws IOException;
}
