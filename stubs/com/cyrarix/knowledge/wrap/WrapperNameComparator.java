/* Stand-in for the platform: orders wrappers by name. */
package com.cyrarix.knowledge.wrap;

import java.util.Comparator;

public class WrapperNameComparator {

	private static final Comparator<Wrapper> NULLSAFE =
		Comparator.comparing(Wrapper::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));

	public static Comparator<Wrapper> getInstanceNullsafe() {
		return NULLSAFE;
	}

}
