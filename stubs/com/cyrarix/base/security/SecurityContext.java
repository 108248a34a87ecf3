/* Stand-in for the platform: the rights of the current user, root, who is the administrator. */
package com.cyrarix.base.security;

import com.cyrarix.util.TLContext;

public class SecurityContext {

	public static boolean isAdmin() {
		return TLContext.isSuperUser();
	}
}
