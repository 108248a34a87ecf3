/* Stand-in for the platform: the identifier of the object behind a wrapper. */
package com.cyrarix.knowledge.service;

import com.cyrarix.basic.TLID;
import com.cyrarix.knowledge.wrap.Wrapper;

public class KBUtils {

	public static TLID getWrappedObjectName(Wrapper wrapper) {
		return wrapper.tHandle().getObjectName();
	}
}
