package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.config.ConfigUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.impl.GovernedIssueFactory;
import com.cyrarix.committee.model.governedobject.impl.GovernedObjectFactory;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.meeting.MeetingCalculator;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.element.meta.AttributeUpdateContainer;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.util.error.TopLogicException;

/**
 * Singleton-class that recalculates the agenda allocations when relevant date attributes
 * change.
 * 
 */
public class RelevantDateListener {

	private static RelevantDateListener INSTANCE;

	/**
	 * @return Returns the INSTANCE.
	 */
	public static RelevantDateListener getInstance() {
		// Created lazily on first call from the class named by the "class" property of this
		// class's configuration.
		if (INSTANCE == null) {
			String theClzName = Configuration.getConfiguration(RelevantDateListener.class).getProperties()
				.getProperty("class");
			try {
				INSTANCE = (RelevantDateListener) ConfigUtil.getNewInstance(RelevantDateListener.class, "class",
					theClzName, RelevantDateListener.class);
			} catch (ConfigurationException ex) {
				// A broken configuration surfaces as a TopLogicException. INSTANCE stays null, so
				// the next call tries again.
				throw new TopLogicException(RelevantDateListener.class, "committee.relevantdatelistener.config.broken");
			}
		}
		return INSTANCE;
	}

	/**
	 * Listen for changes on attributes on the given {@link AttributeUpdateContainer} with relevant
	 * dates.
	 * 
	 * @param aContainer
	 *        on the form element attributes
	 * @param anAttributed
	 *        the edited element
	 * @param aGroup
	 *        the form containing the attributes
	 */
	public void notify(AttributeUpdateContainer aContainer, Object anAttributed, FormGroup aGroup,
			GridComponent gridComponent) {
		// Only issues and committee meetings trigger recalculation. Any other element is left
		// untouched.
		if (anAttributed instanceof GovernedIssue) {
			setPlannedDate((GovernedIssue) anAttributed, aGroup);
		} else if (anAttributed instanceof CommitteeMeeting) {
			setMeetingDate((CommitteeMeeting) anAttributed, aGroup);
		}
	}

	/**
	 * Recalculates the allocations if the planned date has changed.
	 * 
	 * @param anIssue
	 *        the issue to update
	 * @param aGroup
	 *        the fields
	 */
	public void setPlannedDate(GovernedIssue anIssue, FormGroup aGroup) {
		String attributeID = getAttributeIdOrFail(anIssue, "datePlanned");
		if (aGroup.hasMember(attributeID)) {
			ComplexField dateField = (ComplexField) aGroup.getMember(attributeID);
			// Allocations are recalculated only when the user changed the planned date, not on
			// every save.
			if (dateField.isChanged()) {
				MeetingCalculator.INSTANCE.calculateAndSetAllocations(anIssue);
			}
		}
	}

	/**
	 * Recalculates the allocations if the start date has changed.
	 * 
	 * @param aMeeting
	 *        the meeting to assign issues
	 * @param aGroup
	 *        the fields
	 * @return if the date has changed
	 */
	public boolean setMeetingDate(CommitteeMeeting aMeeting, FormGroup aGroup) {
		String attributeID = getAttributeIdOrFail(aMeeting, "startDate");
		// Unlike setPlannedDate, there is no hasMember check here: the start date field must be
		// part of the group.
		ComplexField dateField = (ComplexField) aGroup.getMember(attributeID);
		if (dateField.isChanged()) {
			MeetingCalculator.INSTANCE.calculateAndSetAllocations(aMeeting);
			return true;
		}
		return false;
	}

	/**
	 * Sets the memo for the szenarioElements
	 * 
	 * @param anIssue
	 *        the {@link DecisionTarget}
	 * @param aGroup
	 *        the fields
	 */
	public void setScenarioElements(DecisionTarget anIssue, FormGroup aGroup) {
		String attributeID = getAttributeIdOrFail(anIssue, "scenarioElements");
		if (aGroup.hasMember(attributeID)) {
			SelectField szenarioField = (SelectField) aGroup.getMember(attributeID);
			if (szenarioField.isChanged()) {
				((GovernedIssueFactory) GovernedObjectFactory.getInstance().getFactoryForType("GovernedIssue"))
					.createDecisionMemosAndMeetings(anIssue, anIssue.getTargetScenarioElements());
			}
		}
	}

	private String getAttributeIdOrFail(Wrapper anObject, String attributeName) {
		// The attribute is resolved by name on the element's own type. A type without it fails
		// with a TopLogicException instead of returning a null ID.
		TLStructuredTypePart attribute = anObject.tType().getPart(attributeName);
		if (attribute == null) {
			throw new TopLogicException(RelevantDateListener.class, "attribute not found");
		}
		return MetaAttributeGUIHelper.getAttributeID(attribute, anObject);
	}

}
