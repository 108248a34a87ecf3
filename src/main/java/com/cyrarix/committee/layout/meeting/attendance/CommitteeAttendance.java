package com.cyrarix.committee.layout.meeting.attendance;

import com.cyrarix.contact.business.PersonContact;

/**
 * The roles of one person in a committee, meeting or memo: participant, receiver of the agenda,
 * receiver of the protocol.
 */
public class CommitteeAttendance {

	private final PersonContact _person;

	private final boolean _participant;

	private final boolean _agendaReceiver;

	private final boolean _protocolReceiver;

	/**
	 * Creates a {@link CommitteeAttendance} of the given person with the given roles.
	 */
	public CommitteeAttendance(PersonContact aPerson, boolean isParticipant, boolean isAgendaReceiver,
			boolean isProtocolReceiver) {
		_person = aPerson;
		_participant = isParticipant;
		_agendaReceiver = isAgendaReceiver;
		_protocolReceiver = isProtocolReceiver;
	}

	/**
	 * The person the roles are of.
	 */
	public PersonContact getPerson() {
		return _person;
	}

	/**
	 * Whether the person takes part.
	 */
	public boolean isParticipant() {
		return _participant;
	}

	/**
	 * Whether the person receives the agenda.
	 */
	public boolean isAgendaReceiver() {
		return _agendaReceiver;
	}

	/**
	 * Whether the person receives the protocol.
	 */
	public boolean isProtocolReceiver() {
		return _protocolReceiver;
	}

	/**
	 * Whether the person has any role.
	 */
	public boolean hasRole() {
		return _participant || _agendaReceiver || _protocolReceiver;
	}
}
