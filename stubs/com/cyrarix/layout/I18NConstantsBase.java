/* Stand-in for the platform: base of the i18n constant classes. */
package com.cyrarix.layout;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.basic.util.ResKey1;
import com.cyrarix.basic.util.ResKey2;
import com.cyrarix.basic.util.ResKey4;
import com.cyrarix.basic.util.ResKey5;

public class I18NConstantsBase {

	protected static ResKey legacyKey(String key) {
		return ResKey.legacy(key);
	}

	protected static ResKey1 legacyKey1(String key) {
		return new ResKey1(key);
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

	/** The constants are set where they are declared; nothing is left to fill. */
	protected static void initConstants(Class<?> constants) {
		// nothing to do
	}
}
