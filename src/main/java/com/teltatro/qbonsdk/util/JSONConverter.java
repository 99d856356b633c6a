/*
 * Reflective converter between org.json trees and plain objects: toObject and toList read, while
 * fromObject and fromList write. Reading walks every instance field of the class and its
 * superclasses. Each present value is converted by the field's declared type in toValue, which
 * recurses into nested objects and lists. Checked failures are wrapped in an
 * IllegalArgumentException that names the class.
 */
package com.teltatro.qbonsdk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps JSON to the data classes and back by field name, superclass fields included. Keys missing
 * or null in the JSON leave a field at its default; fields holding null are left out of the JSON.
 */
public class JSONConverter {

	public static <T> T toObject(JSONObject json, Class<T> type) {
		try {
			// Needs an accessible no-argument constructor. Field initialisers run here, which is
			// how defaults such as "" survive keys the JSON lacks.
			T object = type.getDeclaredConstructor().newInstance();
			for (Field field : fields(type)) {
				if (json.isNull(field.getName()))
					continue;
				field.set(object, toValue(json.get(field.getName()), field.getType(), field.getGenericType()));
			}
			return object;
		} catch (RuntimeException e) {
			// Runtime failures, such as a ClassCastException from a JSON shape that does not match
			// the field, pass through unwrapped.
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read " + type.getSimpleName(), e);
		}
	}

	public static <T> ArrayList<T> toList(JSONArray array, Class<T> type) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			for (int i = 0; i < array.length(); i++) {
				// Each element is converted with the element class as both type and generic type;
				// a JSON null element is added as null.
				list.add(type.cast(toValue(array.opt(i), type, type)));
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read a list of " + type.getSimpleName(), e);
		}
		return list;
	}

	public static JSONObject fromObject(Object object) {
		JSONObject json = new JSONObject();
		try {
			for (Field field : fields(object.getClass())) {
				Object value = field.get(object);
				if (value != null)
					json.put(field.getName(), toJson(value));
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot write " + object.getClass().getSimpleName(), e);
		}
		return json;
	}

	public static <T> JSONArray fromList(List<T> list, Class<T> type) {
		JSONArray array = new JSONArray();
		for (T item : list) {
			array.put(toJson(item));
		}
		return array;
	}

	private static ArrayList<Field> fields(Class<?> type) {
		ArrayList<Field> fields = new ArrayList<Field>();
		// Stops before Object and lists a subclass's fields before its superclass's. Static and
		// synthetic fields are skipped, and the rest are made accessible so private fields can be
		// read and written.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
					continue;
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Object toValue(Object value, Class<?> type, Type genericType) throws Exception {
		if (value == null || value == JSONObject.NULL)
			return null;
		if (type == String.class)
			return value.toString();
		// Numbers are narrowed as a Java cast would, and strings are parsed, so both 42 and "42"
		// fill a long; a non-numeric string throws NumberFormatException.
		if (type == long.class || type == Long.class)
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
		if (type == int.class || type == Integer.class)
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		if (type == double.class || type == Double.class)
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
		if (type == float.class || type == Float.class)
			return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
		// A non-Boolean value is true only for the text "true" in any case, so "1" reads as false.
		if (type == boolean.class || type == Boolean.class)
			return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
		if (List.class.isAssignableFrom(type)) {
			// The element class comes from the field's generic type, e.g. ArrayList<Category>
			// gives Category; the JSON value must then be an array.
			Class<?> itemType = (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
			return toList((JSONArray) value, itemType);
		}
		return toObject((JSONObject) value, type);
	}

	private static Object toJson(Object value) {
		if (value instanceof String || value instanceof Number || value instanceof Boolean)
			return value;
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value)
				array.put(toJson(item));
			return array;
		}
		return fromObject(value);
	}
}
