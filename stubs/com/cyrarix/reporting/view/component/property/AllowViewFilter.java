/* Stand-in for the platform: accepts what the current user may view; the stand-in's only user, root, may do everything. */
package com.cyrarix.reporting.view.component.property;

import com.cyrarix.basic.col.Filter;

public class AllowViewFilter implements Filter<Object> {

	public static final AllowViewFilter INSTANCE = new AllowViewFilter();

	@Override
	public boolean accept(Object object) {
		return true;
	}
}
