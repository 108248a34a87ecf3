/* Stand-in for the platform: base of the i18n constant classes. */
package com.cyrarix.layout;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.basic.util.ResKey2;
import com.cyrarix.basic.util.ResKey4;
import com.cyrarix.basic.util.ResKey5;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class I18NConstantsBase {

	protected static ResKey legacyKey(String key) {
		return ResKey.legacy(key);
	}

	protected static ResKey2 legacyKey2(String key) {
		return new ResKey2(key);
	}

	protected static ResKey4 legacyKey4(String key) {
		return new ResKey4(key);
	}

	protected static ResKey5 legacyKey5(String key) {
		return new ResKey5(key);
	}

	protected static ResPrefix legacyPrefix(String prefix) {
		return new ResPrefix(prefix);
	}

	/** Gives each key constant left without a value the key "<class name>.<field name>". */
	protected static void initConstants(Class<?> constants) {
		for (Field field : constants.getDeclaredFields()) {
			try {
				if (Modifier.isStatic(field.getModifiers()) && field.get(null) == null) {
					String key = constants.getName() + "." + field.getName();
					Class<?> type = field.getType();
					field.set(null, type == ResKey.class ? legacyKey(key) : type.getConstructor(String.class).newInstance(key));
				}
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Can't set " + field, ex);
			}
		}
	}
}
