/* Stand-in for the platform: accepts what the current user may navigate to; the stand-in's only user, root, may do everything. */
package com.cyrarix.reporting.view.component.property;

import com.cyrarix.basic.col.Filter;

public class AllowNavigateFilter implements Filter<Object> {

	public static final AllowNavigateFilter INSTANCE = new AllowNavigateFilter();

	@Override
	public boolean accept(Object object) {
		return true;
	}
}
