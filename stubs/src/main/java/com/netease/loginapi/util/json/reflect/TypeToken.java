/*
 * Stand-in for the URS login SDK (NetEase sign-in service): names a generic type for SJson, taken from
 * the type argument of an anonymous subclass, e.g. new TypeToken<List<SSOTicket>>(){}.
 */
package com.netease.loginapi.util.json.reflect;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }

    public Class<?> getRawType() {
        return rawType(type);
    }

    private static Class<?> rawType(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(rawType(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }
}
