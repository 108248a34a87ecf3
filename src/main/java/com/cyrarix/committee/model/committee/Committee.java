package com.cyrarix.committee.model.committee;

import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Collection;

/**
 * Interface für Ausschüsse.
 * 
 */
public interface Committee extends Wrapper, CommitteeConstants, CommitteeAttendanceHelper.AttendanceAware {

	/**
	 * Set the name of this Committee.
	 * 
	 * @param aName
	 *        The new name, may be <code>null</code> to indicate, that no name is available.
	 */
	public void setName(String aName);

	/**
	 * The description of this Committee.
	 * 
	 * @return The description, may be <code>null</code> to indicate that no description is available.
	 */
	public String getDescription();

	/**
	 * Set the description of this Committee.
	 * 
	 * @param aDescription
	 *        The new description, may be <code>null</code> to indicate, that no description is
	 *        available.
	 */
	public void setDescription(String aDescription);

	/**
	 * @return Object structure holding this Committee.
	 */
	public Wrapper getHolder();

	/** Get the meetings of this Committee. */
	public Collection<CommitteeMeeting> getMeetings();

	/** Get the {@link DecisionMemo Decision Memos} known for this {@link Committee}. */
	public Collection<DecisionMemo> getDecisionMemos();

	/**
	 * Set the user which is responsible for him (for example for writing the protocols). The
	 * responsible user can be <code>null</code> to indicate, that no responsible is available.
	 * 
	 * @param aResponsible
	 *        The new responsible, May be <code>null</code>, in which case current responsible is removed.
	 */
	public void setResponsible(PersonContact aResponsible);

	/**
	 * Get the user which is responsible for him (for example for writing the protocols).
	 * 
	 * The responsible user can be <code>null</code> to indicate, that no responsible is available.
	 * 
	 * @return The responsible user of this Committee.
	 */
	public PersonContact getResponsible();

	  /**
     * Gets the registration deadline.
     */
	Double getRegistrationDeadline();

	/**
     * Gets the ready deadline.
     */
    Double getReadyDeadline();

	/**
	 * The value of the {@link Committee}'s sort attribute.
	 */
	Long getSortOrder();

	/**
	 * Setter for the sort attribute.
	 */
	void setSortOrder(Long aSortOrder);

	/**
	 * Whether the {@link Committee} is active.
	 * 
	 * Only active {@link Committee}s may be newly used by the user.
	 */
	boolean isActive();

	/**
	 * The most commonly used location.
	 */
	String getStandardLocation();

	/**
	 * The people usually participating meetings of this {@link Committee}.
	 */
	Collection<PersonContact> getStandardParticipants();

	/**
	 * The people agenda items should be send to.
	 */
	Collection<PersonContact> getStandardAgendaReceivers();

	/**
	 * The people protocols should be send to.
	 */
	Collection<PersonContact> getStandardProtocolReceivers();
}
