/* Stand-in for the platform: the display context of the current request; the stand-in has one. */
package com.cyrarix.layout.basic;

import com.cyrarix.layout.DisplayContext;

public class DefaultDisplayContext implements DisplayContext {

	private static final DefaultDisplayContext INSTANCE = new DefaultDisplayContext();

	public static DisplayContext getDisplayContext() {
		return INSTANCE;
	}
}
