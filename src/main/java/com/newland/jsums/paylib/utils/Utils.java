package com.newland.jsums.paylib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the string that is signed for a request or a result.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * The object's public instance fields, nearest class first (a field a subclass hides counts
	 * once, with the subclass's value), sorted by name and joined as name=value with "&amp;".
	 * Empty values and the signature field signData are left out.
	 */
	public static String getSignData(Object obj) {
		// TreeMap keeps the names in String order, so b=2, a=1 and an empty c give "a=1&b=2".
		Map<String, String> values = new TreeMap<String, String>();
		// Walking from the subclass upward lets containsKey keep the nearest class's value when a
		// field is hidden.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || !Modifier.isPublic(mod) || field.getName().equals("signData")
						|| values.containsKey(field.getName())) {
					continue;
				}
				try {
					Object value = field.get(obj);
					// Null and empty values are dropped entirely, so "name=" never appears in the
					// signed string.
					if (value != null && value.toString().length() > 0) {
						values.put(field.getName(), value.toString());
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
