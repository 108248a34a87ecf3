/* Stand-in for the platform: array helpers. */
package com.cyrarix.basic;

import java.util.Collection;

public class ArrayUtil {

	public static Object[] toArray(Collection<?> collection) {
		return collection.toArray();
	}
}
