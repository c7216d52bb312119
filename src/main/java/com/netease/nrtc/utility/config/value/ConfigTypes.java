/*
 * Lists the kinds of value a configuration entry may take, each tied to the Java class that holds
 * it. It also defines a field annotation that marks a field as configurable and records its key
 * kind, value kind and other names. Runtime retention lets the annotation be read by reflection.
 */
package com.netease.nrtc.utility.config.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

/**
 * 配置项类型
 */
public final class ConfigTypes {

    /**
     * 支持的配置项类型
     */
    public enum ValueType {
        INT(Integer.class),
        LONG(Long.class),
        DOUBLE(Double.class),
        BOOL(Boolean.class),
        STRING(String.class),
        /**
         * IMA is held as an IntArrayConverter and MA as its subclass ArrayConverter; JSON values
         * are held as a Map.
         */
        IMA(IntArrayConverter.class),
        MA(ArrayConverter.class),
        JSON(Map.class);

        public final Class<?> type;

        ValueType(Class<?> type) {
            this.type = type;
        }
    }


    /**
     * 配置声明，用于标记可配置的字段
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ConfigKey {

        /**
         * 配置值的类型
         * @return 类型
         */
        ValueType type() default ValueType.STRING;

        /**
         * 数组元素的类型
         * @return 类型
         */
        ValueType elementType() default ValueType.STRING;

        /**
         * 配置值的可选常量
         * @return 常量
         */
        String[] values() default {};
    }
}
