/* Stand-in for the platform: a prefix of i18n keys. */
package com.cyrarix.layout;

import com.cyrarix.basic.util.ResKey;

public class ResPrefix implements ResourceView {

	private final String _prefix;

	public ResPrefix(String prefix) {
		_prefix = prefix;
	}

	public ResKey key(String suffix) {
		return ResKey.legacy(_prefix + suffix);
	}

	@Override
	public String toString() {
		return _prefix;
	}
}
