/*
 * Gives issues and tasks their shared values by reading attributes of the wrapped knowledge
 * object, and keeps their governed state in the attribute "state". Final-state checks compare the
 * state's name with FINAL_STATES, the source meeting is looked up by GovernedIssueDelegate, and
 * each subclass supplies its own holder attribute.
 */
package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.GovernedIssueDelegate;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.Date;

/**
 * What issues and tasks have in common: their values and their state.
 */
public abstract class AbstractGovernedObject extends AttributedWrapper implements GovernedObject, GovernedTarget {

	/**
	 * Creates an {@link AbstractGovernedObject} for the given {@link KnowledgeObject}.
	 */
	protected AbstractGovernedObject(KnowledgeObject ko) {
		super(ko);
	}

	@Override
	public String getDescription() {
		return getString("description");
	}

	@Override
	public Date getDatePlanned() {
		return getDate("datePlanned");
	}

	@Override
	public PersonContact getResponsible() {
		return (PersonContact) getValue("responsible");
	}

	@Override
	public FastListElement getGovernedState() {
		return (FastListElement) getValue("state");
	}

	@Override
	public void setGovernedState(FastListElement aState) {
		// Writes the attribute getGovernedState reads, so isFinalState reflects the change at
		// once.
		setValue("state", aState);
	}

	@Override
	public FastListElement getInitialState() {
		return FastListElement.getElementByName("committee.governedobject.state.init");
	}

	@Override
	public boolean isFinalState() {
		// A missing state counts as not final; a state named
		// committee.governedobject.state.dismissed gives true.
		return getGovernedState() != null && FINAL_STATES.contains(getGovernedState().getName());
	}

	@Override
	public CommitteeMeeting getSourceMeeting() {
		return GovernedIssueDelegate.getSourceMeeting(this);
	}
}
