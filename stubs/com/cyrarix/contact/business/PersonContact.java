/* Stand-in for the platform: the contact of a person, with last name ("name"), first name and the person's account. */
package com.cyrarix.contact.business;

import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.person.Person;
import com.cyrarix.knowledge.wrap.person.PersonManager;

import java.util.List;

public class PersonContact extends AttributedWrapper {

	public PersonContact(KnowledgeObject ko) {
		super(ko);
	}

	/** The contact of the given person; null when there is none. */
	public static PersonContact getPersonContact(Person person) {
		List<Wrapper> contacts = AttributeOperations.getReferers(person,
			MetaElementFactory.getInstance().getGlobalMetaElement("Contact.Person").getPart("person"));
		return contacts.isEmpty() ? null : (PersonContact) contacts.get(0);
	}

	public static PersonContact getCurrentPersonContact() {
		return getPersonContact(PersonManager.getManager().getCurrentPerson());
	}

	public String getFirstName() {
		return getString("firstname");
	}

	public String getMail() {
		return getString("email");
	}

	/** First and last name. */
	public String getFullname() {
		return getFirstName() == null ? getName() : getFirstName() + " " + getName();
	}
}
