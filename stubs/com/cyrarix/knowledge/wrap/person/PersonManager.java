/* Stand-in for the platform: the user accounts; the current person is always root, who may do everything. */
package com.cyrarix.knowledge.wrap.person;

import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;

public class PersonManager {

	private static final PersonManager INSTANCE = new PersonManager();

	public static PersonManager getManager() {
		return INSTANCE;
	}

	public Person getCurrentPerson() {
		return getPersonByName("root");
	}

	/** The person with the given login name; null when there is none. */
	public Person getPersonByName(String name) {
		for (Wrapper person : WrapperFactory.getWrappersByType("Person", PersistencyLayer.getKnowledgeBase())) {
			if (name.equals(person.getName())) {
				return (Person) person;
			}
		}
		return null;
	}
}
