/*
 * Creates objects reflectively and answers small questions about types and generic fields. For
 * Set, List and Map interfaces newInstance returns a default collection, and it builds arrays.
 * Otherwise it tries a public constructor whose parameter types match the runtime classes of the
 * arguments, then a public no-arg constructor, then the first public constructor with all-null
 * arguments. isTypeMatch drives that matching: it treats a primitive and its wrapper as equal and
 * otherwise demands the exact class. Checked reflection exceptions are rethrown undeclared through
 * sneakyThrow.
 */
package com.netease.loginapi.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ReflectHelper {

    /**
     * 创建一个对象
     * @param insClass
     * @param params
     * @return
     */
    public static Object newInstance(Class<?> insClass, Object... params) {
        try {
            // 如果是接口的话，生成默认的类型
            if (Set.class.isAssignableFrom(insClass)) {
                if (insClass.isInterface()) {
                    return new HashSet();
                }
            } else if (List.class.isAssignableFrom(insClass)) {
                if (insClass.isInterface()) {
                    return new ArrayList();
                }
            } else if (Map.class.isAssignableFrom(insClass)) {
                if (insClass.isInterface()) {
                    return new HashMap();
                }
            } else if (insClass.isArray()) {
                // params[0] must be an Integer length, and with no params the array is empty;
                // newInstance(String[].class, 3) gives a String[3].
                return Array.newInstance(insClass.getComponentType(), params == null
                        || params.length == 0 ? 0 : (Integer) params[0]);
            } else if (Iterator.class.isAssignableFrom(insClass)) {
                if (insClass.isInterface()) {
                    // Thrown inside the try, so it leaves through sneakyThrow unchanged.
                    throw new UnsupportedOperationException("Iterator is not implements");
                }
            } else {
                // Any other interface yields null.
                if (insClass.isInterface()) {
                    // 如果父类不匹配，而且没有可以支持的自己的
                    return null;
                }
            }

            // If no constructor matches, the params are dropped and the no-arg path below runs.
            if (params != null && params.length > 0) {
                // 查找对应的构造函数
                Constructor con = findMatchingConstructor(insClass, params);

                if (con != null) {
                    con.setAccessible(true);
                    return con.newInstance(params);
                }
            }

            // 如果根据参数查找的不对，再使用无参的
            try {
                // Class.newInstance needs an accessible no-arg constructor; InstantiationException
                // or IllegalAccessException lands in the catch below.
                return insClass.newInstance();
            } catch (Exception e) {
                // 如果还是没找到，那么使用第一个有效的构造函数
                Constructor<?>[] constructors = insClass.getConstructors();
                if (constructors == null || constructors.length <= 0) {
                    return null;
                }
                Constructor<?> constructor = constructors[0];
                constructor.setAccessible(true);
                // The argument array holds one null per parameter; a primitive parameter cannot
                // take null, so Constructor.newInstance then throws IllegalArgumentException,
                // which the outer catch rethrows.
                Object obj = constructor
                        .newInstance(new Object[constructor.getParameterTypes() == null ? 0 : constructor
                                .getParameterTypes().length]);
                return obj;
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 将Value根据Type转换为对应的类型
     * @param type
     * @param value
     * @return
     */
    public static Object convertValue(Type type, Object value) {
        Object result = null;
        if (value instanceof JSONArray) {
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] types = getTypeArguments(parameterizedType);
            } else if (type instanceof Class<?>) {
            }
        } else if (value instanceof JSONObject) {
        } else if (value == null) {
            return null;
        } else {
        }
        return result;
    }

    public static boolean isSimpleType(Class<?> clazz) {
        // The list holds String and int, float, boolean, long and double, each as primitive and as
        // wrapper; short, byte, char and their wrappers are not simple.
        boolean flag = simpleTypes.contains(clazz); // 匹配类型
        return flag;
    }

    // sClazz is the declared parameter type and eClazz the runtime class of an argument, which for
    // a boxed value is the wrapper. int against Integer matches, but short against Short does not
    // because it reaches the equals branch, and neither does Object against String.
    static boolean isTypeMatch(Class sClazz, Class eClazz) {
        boolean flag = false;

        if (Integer.class.isAssignableFrom(sClazz) || int.class.isAssignableFrom(sClazz)) {
            if (Integer.class.isAssignableFrom(eClazz) || int.class.isAssignableFrom(eClazz)) {
                flag = true;
            }
        } else if (Double.class.isAssignableFrom(sClazz) || double.class.isAssignableFrom(sClazz)) {
            if (Double.class.isAssignableFrom(eClazz) || double.class.isAssignableFrom(eClazz)) {
                flag = true;
            }
        } else if (Float.class.isAssignableFrom(sClazz) || float.class.isAssignableFrom(sClazz)) {
            if (Float.class.isAssignableFrom(eClazz) || float.class.isAssignableFrom(eClazz)) {
                flag = true;
            }
        } else if (Long.class.isAssignableFrom(sClazz) || long.class.isAssignableFrom(sClazz)) {
            if (Long.class.isAssignableFrom(eClazz) || long.class.isAssignableFrom(eClazz)) {
                flag = true;
            }
        } else if (Boolean.class.isAssignableFrom(sClazz) || boolean.class.isAssignableFrom(sClazz)) {
            if (Boolean.class.isAssignableFrom(eClazz) || boolean.class.isAssignableFrom(eClazz)) {
                flag = true;
            }
        } else {
            if (sClazz == null) {
                if (eClazz == null) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                // Exact equality, so subclasses and interface implementations never match.
                flag = sClazz.equals(eClazz);
            }
        }

        return flag;
    }

    /**
     * 是否支持参数化类型
     * @param type
     * @return
     */
    public static boolean isParameterizedType(Type type) {
        return type instanceof ParameterizedType;
    }

    /**
     * 获取字段类型的参数类型
     * @param field
     * @return
     */
    public static Type[] getFieldTypeArguments(Field field) {
        // A field declared List<String> gives [String.class]; a raw List or a plain String field
        // gives null.
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            return getTypeArguments((ParameterizedType) type);
        }
        return null;
    }

    /**
     * 获取类型的参数类型
     * @param type
     * @return
     */
    public static Type[] getTypeArguments(ParameterizedType type) {
        return type.getActualTypeArguments();
    }

    // Unlike newInstance there is no fallback: either a matching constructor is found or
    // NoSuchMethodException is thrown.
    public static Object newInstanceStrict(Class<?> insClass, Object... params)
            throws NoSuchMethodException {
        try {
            Constructor con = null;
            // 查找对应的构造函数
            con = findMatchingConstructor(insClass, params);

            // This exception is caught by the catch below and wrapped again, so its text appears
            // twice in the final message.
            if (con == null) {
                throw new NoSuchMethodException("Can not find construct with given args "
                        + Arrays.asList(params));
            }
            con.setAccessible(true);
            return con.newInstance(params);
        } catch (Exception e) {
            // Any failure, including an exception thrown by the constructor itself, is reported as
            // NoSuchMethodException carrying only the cause's message, not the cause object.
            throw new NoSuchMethodException("Can not find construct with given args "
                    + e.getMessage());
        }
    }

    public static boolean isFieldParameterized(Field field) {
        Type t = field.getGenericType();
        return isParameterized(t);
    }

    public static boolean isParameterized(Type type) {
        if (type instanceof ParameterizedType) {
            return true;
        } else {
            return false;
        }
    }

    private static List<Class<?>> simpleTypes;

    private static HashMap<Class<?>, Class<?>> primitiveToWrapper;

    static {
        primitiveToWrapper = new HashMap<Class<?>, Class<?>>();
        primitiveToWrapper.put(Integer.TYPE, Integer.class);
        primitiveToWrapper.put(Float.TYPE, Float.class);
        primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
        primitiveToWrapper.put(Long.TYPE, Long.class);
        primitiveToWrapper.put(Double.TYPE, Double.class);

        // Filled once in the static initializer; isSimpleType only reads it.
        simpleTypes = new ArrayList<Class<?>>();
        simpleTypes.add(java.lang.String.class);
        simpleTypes.add(java.lang.Integer.TYPE);
        simpleTypes.add(java.lang.Float.TYPE);
        simpleTypes.add(java.lang.Boolean.TYPE);
        simpleTypes.add(java.lang.Long.TYPE);
        simpleTypes.add(java.lang.Double.TYPE);

        simpleTypes.add(java.lang.Integer.class);
        simpleTypes.add(java.lang.Float.class);
        simpleTypes.add(java.lang.Boolean.class);
        simpleTypes.add(java.lang.Long.class);
        simpleTypes.add(java.lang.Double.class);

    }

    // Returns null when params are given and no public constructor fits. With no params it looks
    // up the public no-arg constructor and lets NoSuchMethodException escape through sneakyThrow.
    private static Constructor<?> findMatchingConstructor(Class<?> insClass, Object[] params) {
        try {
            Constructor<?> con = null;
            if (params == null || params.length == 0) {
                // Reached only from newInstanceStrict, because newInstance calls this method with
                // non-empty params alone.
                con = insClass.getConstructor();
                con.setAccessible(true);
            } else {
                Constructor<?>[] declaredConstructors = insClass.getConstructors();
                for (Constructor<?> constructor : declaredConstructors) {
                    Class<?>[] parameterTypes = constructor.getParameterTypes();
                    int l =
                            parameterTypes == null ? 0
                                    : parameterTypes.length;
                    // Zero-arg constructors and those of another arity are skipped; candidates are
                    // tried in getConstructors order, so the first fit wins.
                    if (l <= 0 || l != params.length) {
                        continue;
                    }
                    int index = 0;
                    boolean flag = true; // 是否匹配
                    for (Class <?> c : parameterTypes) {
                        Object param = params[index++];
                        // A null argument matches any parameter type, so with params (null) every
                        // public one-argument constructor fits and the first one listed is chosen.
                        if (param != null && !isTypeMatch(c, param.getClass())) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        return constructor;
                    }
                }
            }
            return con;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
