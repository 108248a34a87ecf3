/* Stand-in for the platform: a part of a Word document copied as often as given, with the tokens to rename in each copy. */
package com.cyrarix.base.office.word;

import java.util.Map;

public class CopyReplacerConfig {

	private final int _copies;

	private final Map<String, Object> _replacements;

	public CopyReplacerConfig(int copies, Map<String, Object> replacements) {
		_copies = copies;
		_replacements = replacements;
	}

	public int getCopies() {
		return _copies;
	}

	public Map<String, Object> getReplacements() {
		return _replacements;
	}
}
