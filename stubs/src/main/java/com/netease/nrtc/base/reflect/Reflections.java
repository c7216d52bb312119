// Stand-in for the NRTC real-time AV engine: reflection helpers.
package com.netease.nrtc.base.reflect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Reflections {
    private Reflections() {
    }

    /** The fields a class declares, then those of its superclasses. */
    public static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fields;
    }
}
