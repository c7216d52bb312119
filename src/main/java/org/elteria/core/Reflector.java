package org.elteria.core;

import java.lang.reflect.Field;

/** Reads and writes one declared field of a class by reflection; failures give null or are only printed. */
public final class Reflector {
	private Field field;

	public Reflector(String className, String fieldName) {
		try {
			field = Class.forName(className).getDeclaredField(fieldName);
			field.setAccessible(true);
		} catch (Exception e) {
			field = null;
		}
	}

	public Object get(Object target) {
		if (field == null || target == null || !field.getDeclaringClass().isInstance(target)) {
			return null;
		}
		try {
			return field.get(target);
		} catch (Exception e) {
			return null;
		}
	}

	public static void set(String className, String fieldName, Object target, Object value) {
		Reflector reflector = new Reflector(className, fieldName);
		if (reflector.field == null) {
			return;
		}
		try {
			reflector.field.set(target, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
