/*
 * Committee backed by a knowledge object, with each attribute accessor reading or writing one
 * named attribute from CommitteeConstants through AttributedWrapper getValue and setValue.
 * Meetings and decision memos are not read from attributes of the committee. They are found by a
 * reverse lookup through CommitteeUtil.getLinkedObjects on the objects that point at it. The
 * AttendanceAware getters and setters map onto the standard participant and receiver attributes,
 * so attendance editing changes the committee defaults. Security checks use the holder as parent
 * when it is a BoundObject.
 */
package com.cyrarix.committee.model.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.tool.boundsec.BoundObject;
import com.cyrarix.util.Utils;

import java.util.Collection;

/**
 * Dieses Objekt repräsentiert einen Ausschuß.
 * 
 */
public class CommitteeImpl extends AttributedWrapper implements Committee {

    /** Konstante für den MetaElement-Namen des Ausschuss-Objekts */
    public static final String ME_TYPE = CommitteeConstants.ME_COMMITTEE;

    /** Konstante für den KnowledgeObject-Namen des Ausschuss-Objekts */
    public static final String KO_TYPE = CommitteeFactory.COMMITTEE_NAME;

	/**
	 * Create a new {@link CommitteeImpl} from the given {@link KnowledgeObject}.
	 * 
	 * @param ko
	 *        The underlying {@link KnowledgeObject} implementation.
	 */
    public CommitteeImpl(KnowledgeObject ko)
	{
		// All attribute access below goes through the wrapped knowledge object.
		super(ko);
	}
    
    /** 
     * {@inheritDoc} 
     */
	@Override
	public String getName() {
		// Committee.ATT_NAME and CommitteeConstants.ATT_NAME are the same constant, since
		// Committee extends CommitteeConstants, so getName and setName use one attribute.
		return (String) getValue(Committee.ATT_NAME);
    }
    
	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void setName(String newValue) {
        setValue(CommitteeConstants.ATT_NAME, newValue);
    }

    /** 
     * {@inheritDoc} 
     */
	@Override
	public String getDescription() {
		return (String) getValue(Committee.ATT_DESCRIPTION);
    }

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void setDescription(String newValue) {
        setValue(Committee.ATT_DESCRIPTION, newValue);
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public Collection<CommitteeMeeting> getMeetings() {
		// Meetings are found as "Meetings.all" objects whose "owner" is this committee, and the
		// cast to a meeting collection is unchecked.
		return (Collection<CommitteeMeeting>) CommitteeUtil.getLinkedObjects(
			"Meetings.all", "owner", this);
    }

	/**
	 * @see com.cyrarix.committee.model.committee.Committee#getDecisionMemos()
	 */
	@Override
	public Collection<DecisionMemo> getDecisionMemos() {
        // Decision memos are found the same way, as "DecisionMemo.all" objects whose "committee"
        // attribute refers to this committee.
        return (Collection<DecisionMemo>)
			CommitteeUtil.getLinkedObjects("DecisionMemo.all", "committee", this);
	}

    /**
     * Gets the responsible user of the committee.
     * 
     */
	@Override
	public PersonContact getResponsible() {
		return (PersonContact) getValue(Committee.ATT_RESPONSIBLE);
    }

    /**
     * Sets the responsible user of the committee.
     * 
     * @param responsible
     *            The responsible user.
     */
	@Override
	public void setResponsible(PersonContact responsible) {
        setValue(Committee.ATT_RESPONSIBLE, responsible);
    }
    
    /**
     * A Float is stored under the ready deadline attribute, which getReadyDeadline reads back
     * through getDouble.
     */
    public void setDeadline(Float aValue) {
        setValue(CommitteeConstants.ATT_READY_DEADLINE, aValue);
    }

    /**
     * A Float is stored under the registration attribute, which getRegistrationDeadline reads back
     * through getDouble.
     */
    public void setRegistration(Float aValue) {
        setValue(CommitteeConstants.ATT_REGISTRATION_DEADLINE, aValue);
    }


	@Override
	public Long getSortOrder() {
		// The sort order is read back as a Long through getLong.
		return this.getLong(Committee.ATT_SORT_ORDER);
	}

	@Override
	public void setSortOrder(Long aSortOrder) {
		setValue(ATT_SORT_ORDER, aSortOrder);
	}

    /**
     * Gets the registration deadline, <code>0</code> if not set.
     * 
     */
	@Override
	public Double getRegistrationDeadline() {
        // An unset registration deadline yields 0.0 instead of null, so callers can unbox without
        // a null check.
        Double result = getDouble(CommitteeConstants.ATT_REGISTRATION_DEADLINE);
        if (result == null) {
            result = Double.valueOf(0);
        }
        return result;
    }

    /**
     * Gets the ready deadline, <code>0</code> if not set.
     * 
     */
	@Override
	public Double getReadyDeadline() {
        // An unset ready deadline yields 0.0 instead of null, just as with the registration
        // deadline.
        Double result = getDouble(CommitteeConstants.ATT_READY_DEADLINE);
        if (result == null) {
            result = Double.valueOf(0);
        }
        return result;
    }
    
	@Override
	public boolean isActive() {
		// The stored Boolean is converted to a primitive, and CommitteeFactory.createNewCommittee
		// sets it to TRUE on creation.
		return Utils.getbooleanValue(getBoolean(Committee.ATT_IS_ACTIVE));
	}
	
	@Override
	public String getStandardLocation() {
		return getString(Committee.ATT_STANDARD_LOCATION);
	}
	
	@Override
	public Collection<PersonContact> getStandardParticipants() {
		// The agenda and protocol receiver getters below read their attributes the same way, and
		// the AttendanceAware getters return these values.
		return CollectionUtil.nonNull((Collection<PersonContact>) getValue(Committee.ATT_STANDARD_PARTICIPANTS));
	}
	
	@Override
	public Collection<PersonContact> getStandardAgendaReceivers() {
		return CollectionUtil.nonNull((Collection<PersonContact>) getValue(Committee.ATT_STANDARD_AGENDA_RECEIVERS));
	}
	
	@Override
	public Collection<PersonContact> getStandardProtocolReceivers() {
		return CollectionUtil.nonNull((Collection<PersonContact>) getValue(Committee.ATT_STANDARD_PROTOCOL_RECEIVERS));
	}


	/**
	 * The holder of this {@link Committee}.
	 * 
	 * @see CommitteeConstants#ATT_HOLDER
	 */
	@Override
	public Wrapper getHolder() {
		// CommitteeFactory.createNewCommittee stores a StructuredElementWrapper here.
		return (Wrapper) getValue(Committee.ATT_HOLDER);
	}
	
	@Override
	public BoundObject getSecurityParent() {
		Wrapper holder = getHolder();
		// A holder that is not a BoundObject, including a missing one, falls back to the inherited
		// security parent.
		return (holder instanceof BoundObject) ? (BoundObject) holder : super.getSecurityParent();
	}

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware#getAgendaReceivers()
	 */
	@Override
	public Collection<PersonContact> getAgendaReceivers() {
		// The attendance view of a committee is its standard list, so it is the same collection
		// getStandardAgendaReceivers returns.
		return getStandardAgendaReceivers();
	}

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware#getParticipants()
	 */
	@Override
	public Collection<PersonContact> getParticipants() {
		return getStandardParticipants();
	}

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware#getProtocolReceivers()
	 */
	@Override
	public Collection<PersonContact> getProtocolReceivers() {
		return getStandardProtocolReceivers();
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware#setAgendaReceivers(java.util.Collection)
	 */
	@Override
	public void setAgendaReceivers(Collection<PersonContact> someContacts) {
		// Each AttendanceAware setter replaces the whole standard attribute value, which the
		// matching getStandard method then returns.
		setValue(Committee.ATT_STANDARD_AGENDA_RECEIVERS, someContacts);
	}

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware#setParticipants(java.util.Collection)
	 */
	@Override
	public void setParticipants(Collection<PersonContact> someContacts) {
		setValue(Committee.ATT_STANDARD_PARTICIPANTS, someContacts);
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper.AttendanceAware#setProtocolReceivers(java.util.Collection)
	 */
	@Override
	public void setProtocolReceivers(Collection<PersonContact> someContacts) {
		setValue(Committee.ATT_STANDARD_PROTOCOL_RECEIVERS, someContacts);
	}
}
