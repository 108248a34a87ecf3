/* Stand-in for the platform: a form member holding other members by name. */
package com.cyrarix.layout.form;

import java.util.Iterator;

public interface FormContainer extends FormMember {

	boolean hasMember(String name);

	FormMember getMember(String name);

	/** The field of the given name; null when there is none. */
	FormField getField(String name);

	void addMember(FormMember member);

	Iterator<? extends FormMember> getMembers();

	/** The first member of the given name in this container or the containers in it. */
	FormMember getFirstMemberRecursively(String name);
}
