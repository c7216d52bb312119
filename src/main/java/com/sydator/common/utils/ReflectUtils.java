/*
 * Reflection helpers that look up methods and fields declared directly on an object's runtime
 * class, make them accessible, then call, read or write them. The public overloads take the member
 * name and parameter types from a ReflectTargetInfo.
 */
package com.sydator.common.utils;

import com.sydator.common.model.ReflectTargetInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectUtils {

    private static Object invoke(Object object, String methodName, Class<?>[] classes, Object[] params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // getDeclaredMethod searches only the runtime class itself, so an inherited method throws
        // NoSuchMethodException.
        Method method = object.getClass().getDeclaredMethod(methodName, classes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(object, params);
    }

    private static Object getField(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {

        // Like the method lookup, only fields declared on the runtime class are found; inherited
        // fields throw NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(object);
    }

    private static void setField(Object object, String fieldName, Object v) throws IllegalAccessException, NoSuchFieldException {

        Field field = object.getClass().getDeclaredField(fieldName);
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(object, v);
    }


    public static Object invokeAccessSuper(Object object, Object p1, int p2, Object[] params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // Looks up a method named access$super with parameters (Object, int, Object[]) and passes
        // p1, p2 and the params array as its three arguments.
        Method method = object.getClass().getDeclaredMethod("access$super", new Class[]{Object.class, Integer.TYPE, Object[].class});
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(object, p1, p2, params);
    }

    public static Object invoke(Object object, ReflectTargetInfo target, Object[] params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // When the parameter classes are exactly one NullParam, e.g. Arrays.toString gives "[class
        // com.sydator.common.model.NullParam]", null types and arguments are passed, which
        // reflection treats as a no-argument method call.
        return Arrays.toString(target.getParamClass()).equals("[class com.sydator.common.model.NullParam]") ? invoke(object, target.getMethodName(), null, null) : invoke(object, target.getMethodName(), target.getParamClass(), params);
    }

    public static Object getField(Object object, ReflectTargetInfo target) throws IllegalAccessException, NoSuchFieldException {

        return getField(object, target.getFieldName());
    }

    public static void setField(Object object, ReflectTargetInfo target, Object v) throws IllegalAccessException, NoSuchFieldException {

        setField(object, target.getFieldName(), v);
    }

}
