package com.cyrarix.committee.model.governedobject;

import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Date;

/**
 * What issues and tasks have in common: a planned date and a responsible.
 */
public interface GovernedObjectCore extends Wrapper {

	/**
	 * When the object is planned to be done.
	 */
	Date getDatePlanned();

	/**
	 * Who is responsible for the object.
	 */
	PersonContact getResponsible();
}
