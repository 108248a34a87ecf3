/* Stand-in for the platform: base of the icon constant classes. */
package com.cyrarix.layout.basic;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class IconsBase {

	/** Gives each image constant left without a value the key "<class name>.<field name>". */
	protected static void initConstants(Class<?> icons) {
		for (Field field : icons.getDeclaredFields()) {
			try {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == ThemeImage.class && field.get(null) == null) {
					field.set(null, new ThemeImage(icons.getName() + "." + field.getName()));
				}
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException("Can't set " + field, ex);
			}
		}
	}
}
