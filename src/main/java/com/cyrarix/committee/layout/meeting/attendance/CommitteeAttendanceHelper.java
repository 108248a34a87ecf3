package com.cyrarix.committee.layout.meeting.attendance;

import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.WrapperNameComparator;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.table.model.AbstractFieldProvider;
import com.cyrarix.layout.table.model.ColumnConfiguration;
import com.cyrarix.layout.table.model.FormTableModel;
import com.cyrarix.layout.table.model.ObjectTableModel;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.layout.table.model.TableConfigurationFactory;
import com.cyrarix.layout.table.model.TableConfigurationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows and stores the attendances of committees, meetings and memos: a table with one row per
 * person and a check box per role.
 */
public class CommitteeAttendanceHelper {

	/**
	 * An object whose attendances are kept as three lists of persons, one per role; a business
	 * object keeps them in its attributes "participants", "agendaRcvs" and "protocolRcvs".
	 */
	public interface AttendanceAware {

		/** The persons taking part. */
		@SuppressWarnings("unchecked")
		default Collection<PersonContact> getParticipants() {
			return (Collection<PersonContact>) ((Wrapper) this).getValue("participants");
		}

		/** The persons receiving the agenda. */
		@SuppressWarnings("unchecked")
		default Collection<PersonContact> getAgendaReceivers() {
			return (Collection<PersonContact>) ((Wrapper) this).getValue("agendaRcvs");
		}

		/** The persons receiving the protocol. */
		@SuppressWarnings("unchecked")
		default Collection<PersonContact> getProtocolReceivers() {
			return (Collection<PersonContact>) ((Wrapper) this).getValue("protocolRcvs");
		}

		/** @see #getParticipants() */
		default void setParticipants(Collection<PersonContact> someContacts) {
			((Wrapper) this).setValue("participants", someContacts);
		}

		/** @see #getAgendaReceivers() */
		default void setAgendaReceivers(Collection<PersonContact> someContacts) {
			((Wrapper) this).setValue("agendaRcvs", someContacts);
		}

		/** @see #getProtocolReceivers() */
		default void setProtocolReceivers(Collection<PersonContact> someContacts) {
			((Wrapper) this).setValue("protocolRcvs", someContacts);
		}
	}

	/** Column of the person. */
	public static final String COLUMN_PERSON = "person";

	/** Column of the participant role. */
	public static final String COLUMN_PARTICIPANT = "participant";

	/** Column of the agenda receiver role. */
	public static final String COLUMN_AGENDA_RECEIVER = "agendaReceiver";

	/** Column of the protocol receiver role. */
	public static final String COLUMN_PROTOCOL_RECEIVER = "protocolReceiver";

	private static final List<String> ROLES = Arrays.asList(COLUMN_PARTICIPANT, COLUMN_AGENDA_RECEIVER, COLUMN_PROTOCOL_RECEIVER);

	private static final CommitteeAttendanceHelper INSTANCE = new CommitteeAttendanceHelper();

	/**
	 * The single instance of the helper.
	 */
	public static CommitteeAttendanceHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The attendances of the given object: one per person with at least one role, by name.
	 */
	public List<CommitteeAttendance> getCommitteeAttendances(AttendanceAware anObject) {
		List<CommitteeAttendance> result = new ArrayList<>();
		for (CommitteeAttendance attendance : getAllAttendances(anObject)) {
			if (attendance.hasRole()) {
				result.add(attendance);
			}
		}
		return result;
	}

	/**
	 * One attendance per known person, by name, with the roles the given object (may be
	 * <code>null</code>) gives it.
	 */
	private List<CommitteeAttendance> getAllAttendances(AttendanceAware anObject) {
		List<PersonContact> persons = new ArrayList<>();
		for (Wrapper contact : WrapperFactory.getWrappersByType("Contact", PersistencyLayer.getKnowledgeBase())) {
			persons.add((PersonContact) contact);
		}
		persons.sort(WrapperNameComparator.getInstanceNullsafe());
		List<CommitteeAttendance> result = new ArrayList<>();
		for (PersonContact person : persons) {
			result.add(attendanceOf(person, anObject));
		}
		return result;
	}

	/**
	 * The roles the given object (may be <code>null</code>) gives the person.
	 */
	private static CommitteeAttendance attendanceOf(PersonContact aPerson, AttendanceAware anObject) {
		return new CommitteeAttendance(aPerson,
			anObject != null && anObject.getParticipants().contains(aPerson),
			anObject != null && anObject.getAgendaReceivers().contains(aPerson),
			anObject != null && anObject.getProtocolReceivers().contains(aPerson));
	}

	/**
	 * Creates the attendance table of the given object. The rows' fields go into the given
	 * container; the table field is returned and not added.
	 */
	public TableField createCommitteeAttendanceField(String aName, FormContainer aContainer, AttendanceAware anObject,
			TableConfigurationProvider aColumns) {
		TableConfiguration config = TableConfigurationFactory.build(aColumns);
		config.declareColumn(COLUMN_PERSON);
		for (String role : ROLES) {
			config.declareColumn(role).setFieldProvider(RoleFieldProvider.INSTANCE);
		}
		List<String> columns = new ArrayList<>();
		for (ColumnConfiguration column : config.getDeclaredColumns()) {
			columns.add(column.getName());
		}
		ObjectTableModel rows = new ObjectTableModel(columns, config, getAllAttendances(anObject), true);
		return FormFactory.newTableField(aName, new FormTableModel(rows, aContainer));
	}

	/**
	 * Sets the role fields of the given attendance table to the roles of the given object (may be
	 * <code>null</code>), as their original values.
	 */
	public void updateCommitteeAttendanceField(TableField aField, AttendanceAware anObject) {
		FormTableModel table = (FormTableModel) aField.getTableModel();
		for (int row = 0; row < table.getRowCount(); row++) {
			CommitteeAttendance attendance = attendanceOf(((CommitteeAttendance) table.getRowObject(row)).getPerson(), anObject);
			FormContainer group = table.getRowGroup(row);
			group.getField(COLUMN_PARTICIPANT).initializeField(attendance.isParticipant());
			group.getField(COLUMN_AGENDA_RECEIVER).initializeField(attendance.isAgendaReceiver());
			group.getField(COLUMN_PROTOCOL_RECEIVER).initializeField(attendance.isProtocolReceiver());
		}
	}

	/**
	 * Stores the roles of the given attendance table into the given object.
	 * 
	 * @return Whether a role changed.
	 */
	public boolean storeCommitteeAttendance(FormField aField, AttendanceAware anObject) {
		FormTableModel table = (FormTableModel) ((TableField) aField).getTableModel();
		List<CommitteeAttendance> attendances = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++) {
			FormContainer group = table.getRowGroup(row);
			attendances.add(new CommitteeAttendance(((CommitteeAttendance) table.getRowObject(row)).getPerson(),
				isSet(group.getField(COLUMN_PARTICIPANT)), isSet(group.getField(COLUMN_AGENDA_RECEIVER)),
				isSet(group.getField(COLUMN_PROTOCOL_RECEIVER))));
		}
		return storeCommitteeAttendance(attendances, anObject);
	}

	/**
	 * Stores the given attendances into the given object; persons without an attendance get no
	 * role.
	 * 
	 * @return Whether a role changed.
	 */
	public boolean storeCommitteeAttendance(List<CommitteeAttendance> someAttendances, AttendanceAware anObject) {
		Set<PersonContact> participants = new HashSet<>();
		Set<PersonContact> agendaReceivers = new HashSet<>();
		Set<PersonContact> protocolReceivers = new HashSet<>();
		List<PersonContact> order = new ArrayList<>();
		for (CommitteeAttendance attendance : someAttendances) {
			order.add(attendance.getPerson());
			if (attendance.isParticipant()) {
				participants.add(attendance.getPerson());
			}
			if (attendance.isAgendaReceiver()) {
				agendaReceivers.add(attendance.getPerson());
			}
			if (attendance.isProtocolReceiver()) {
				protocolReceivers.add(attendance.getPerson());
			}
		}
		boolean changed = !participants.equals(new HashSet<>(anObject.getParticipants()))
			|| !agendaReceivers.equals(new HashSet<>(anObject.getAgendaReceivers()))
			|| !protocolReceivers.equals(new HashSet<>(anObject.getProtocolReceivers()));
		if (changed) {
			anObject.setParticipants(inOrder(order, participants));
			anObject.setAgendaReceivers(inOrder(order, agendaReceivers));
			anObject.setProtocolReceivers(inOrder(order, protocolReceivers));
		}
		return changed;
	}

	private static List<PersonContact> inOrder(List<PersonContact> order, Set<PersonContact> chosen) {
		List<PersonContact> result = new ArrayList<>(order);
		result.retainAll(chosen);
		return result;
	}

	private static boolean isSet(FormField aField) {
		return Boolean.TRUE.equals(aField.getValue());
	}

	/**
	 * Makes the check box of a role.
	 */
	private static class RoleFieldProvider extends AbstractFieldProvider {

		static final RoleFieldProvider INSTANCE = new RoleFieldProvider();

		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			return FormFactory.newBooleanField(aProperty, anAccessor.getValue(aModel, aProperty), false);
		}
	}
}
