/*
 * Loosely converts raw configuration values to String, Integer, Long, Double or Boolean. When a
 * value cannot be converted, each method returns null instead of throwing. IntArrayConverter
 * relies on that null to drop bad array elements.
 */
package com.netease.nrtc.utility.config.value;

public final class ValueCaster {

    public static String asString(Object src) {
        if (src instanceof String) {
            return (String) src;
        } else if (src != null) {
            // Any other non-null object becomes its printed form through String.valueOf.
            return String.valueOf(src);
        }
        return null;
    }

    public static Integer toInteger(Object src) {
        if (src instanceof Integer) {
            return (Integer) src;
        } else if (src instanceof Number) {
            // Other numeric types are narrowed with intValue, so 3.9 becomes 3.
            return ((Number) src).intValue();
        } else if (src instanceof String) {
            try {
                // Strings are parsed as doubles, so "3.9" also gives 3; a string that cannot be
                // parsed falls through to null.
                return (int) Double.parseDouble((String) src);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static Long toLong(Object src) {
        if (src instanceof Long) {
            return (Long) src;
        } else if (src instanceof Number) {
            return ((Number) src).longValue();
        } else if (src instanceof String) {
            try {
                // Works as in toInteger: "7.8" gives 7 by truncation.
                return (long) Double.parseDouble((String) src);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static Double toDouble(Object src) {
        if (src instanceof Double) {
            return (Double) src;
        } else if (src instanceof Number) {
            return ((Number) src).doubleValue();
        } else if (src instanceof String) {
            try {
                // Unlike the integer casts, a numeric string keeps its fraction here, while "abc"
                // yields null.
                return Double.valueOf((String) src);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static Boolean toBoolean(Object src) {
        if (src instanceof Boolean) {
            return (Boolean) src;
        } else if (src instanceof String) {
            String str = (String) src;
            // Only the words true and false, in any letter case, are accepted; "1", numbers and
            // other text give null.
            if ("true".equalsIgnoreCase(str)) {
                return true;
            } else if ("false".equalsIgnoreCase(str)) {
                return false;
            }
        }
        return null;
    }

}
