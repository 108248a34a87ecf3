/* Stand-in for the platform: the session of the current user, who is always root, the super user. */
package com.cyrarix.util;

import com.cyrarix.knowledge.wrap.person.Person;
import com.cyrarix.knowledge.wrap.person.PersonManager;

public class TLContext {

	private static final TLContext INSTANCE = new TLContext();

	public static TLContext getContext() {
		return INSTANCE;
	}

	public static boolean isSuperUser() {
		return true;
	}

	public Person getCurrentPersonWrapper() {
		return PersonManager.getManager().getCurrentPerson();
	}
}
