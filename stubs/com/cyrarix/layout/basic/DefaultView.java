/* Stand-in for the platform: the base of views written by code. */
package com.cyrarix.layout.basic;

import com.cyrarix.layout.View;

public abstract class DefaultView implements View {
	// subclasses write
}
