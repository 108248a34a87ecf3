/* Stand-in for the platform: how an attribute shows in a form. */
package com.cyrarix.model.annotate;

public enum Visibility {
	EDITABLE, READ_ONLY, HIDDEN
}
