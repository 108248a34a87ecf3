/*
 * Builds the form for creating a committee meeting and creates the meeting from it. While the form
 * context is built, postProcessFormMember sends each attribute field to a CommitteeValueListener
 * or to the date listener, and the attendance table is added afterwards. Once every field is
 * registered, initialize fills name, both responsible selections, location and attendance from the
 * selected committee; later changes to the committee selection refill only those fields the user
 * has not edited. The command handler casts the "owner" value to a Committee, has the committee
 * factory create the meeting, and then stores the attendance table rows for that meeting.
 */
package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.time.CalendarUtil;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.ResourceView;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.meeting.layout.MeetingComponent;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

/**
 * Component for creating a new {@link CommitteeMeeting}.
 */
public class NewCommitteeMeetingComponent extends MeetingComponent.NewMeetingComponent {

	/**
	 * Name of the attendance table field; the derived group name "fieldPerson_group" is the group
	 * whose changed state decides whether the table may be refilled.
	 */
	public static final String FIELD_PERSONS = "fieldPerson";
	public static final String FIELD_PERSONS_GROUP = FIELD_PERSONS + "_group";

	/**
	 * Both listeners are replaced on every createFormContext call, so each form context gets its
	 * own pair and its own field registrations.
	 */
	private CommitteeValueListener valueListener;
	private CommitteeMeetingDateValueListener dateListener;

	public NewCommitteeMeetingComponent(InstantiationContext context, MeetingComponent.NewMeetingComponent.Config someAttr)
			throws ConfigurationException {
		super(context, someAttr);
	}

	@Override
	public FormContext createFormContext() {
		// The listeners must exist before super.createFormContext runs, because
		// postProcessFormMember dereferences them to register fields; creating them afterwards
		// would cause a NullPointerException there.
		valueListener = new CommitteeValueListener();
		dateListener = new CommitteeMeetingDateValueListener();
		FormContext theContext = super.createFormContext();
		// The attendance table is added only after the attribute fields exist, and it is
		// registered so handleValue can refill it.
		valueListener.addCommitteeAttendanceField(addCommitteeAttendancesField(theContext));
		valueListener.addDependingField(theContext.getField("startTime"));
		valueListener.addDependingField(theContext.getField("endTime"));
		// This must come last: handleValue dereferences the committee, name, responsible, second
		// responsible, location and attendance fields, so any of them left unregistered causes a
		// NullPointerException.
		valueListener.initialize();
		return theContext;
	}

	/**
	 * {@link AbstractCreateCommandHandler} for creating a new {@link CommitteeMeeting}
	 */
	public static class CreateCommitteeMeetingCommandHandler extends MeetingComponent.NewMeetingCommandHandler {

		/**
		 * Default constructor for TypedConfiguration.
		 * 
		 * @param context
		 *        Context the instance lives in.
		 * @param config
		 *        Configuration that configures the new instance.
		 */
		public CreateCommitteeMeetingCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

		public Meeting createMeeting(Wrapper anOwner, String aName, Date aStart, Date anEnd)
				throws IllegalArgumentException {
			// The owner must be a Committee or the cast fails; note that the factory takes the
			// name as its last argument.
			return CommitteeFactory.getInstance().createNewCommitteeMeeting((Committee) anOwner, aStart, anEnd, aName);
		}

		@Override
		public Wrapper createNewObject(Map<String, Object> someValues, Wrapper aModel) {
			// The passed model is replaced by the "owner" value from the form, so the owner the
			// user selected decides the meeting's committee.
			return super.createNewObject(someValues, (Committee) someValues.get("owner"));
		}

		@Override
		public Object createObject(LayoutComponent component, Object createContext, FormContainer aContext,
				Map<String, Object> arguments) {
			// The meeting must exist before attendance is stored, since it is the target of
			// storeCommitteeAttendance; the cast requires the superclass to have created a
			// CommitteeMeeting.
			CommitteeMeeting theMeeting = (CommitteeMeeting) super.createObject(component, null, aContext, arguments);
			CommitteeAttendanceHelper.getInstance()
				.storeCommitteeAttendance(aContext.getField(FIELD_PERSONS), theMeeting);
			return theMeeting;
		}

	}

	/**
	 * Delegate updating all depending fields
	 *
	 */
	public static class CommitteeValueListener implements ValueListener {

		private SelectField committeeField;
		private StringField nameField;
		/**
		 * Holds FormFieldState objects, which have no equals method, so the same field added twice
		 * gives two entries.
		 */
		private final Collection<FormFieldState> dependingFields = new HashSet<>();
		private SelectField responsibleField;
		private SelectField secondResponsibleField;
		private StringField locationField;
		private TableField committeeAttendanceField;

		/**
		 * @see com.cyrarix.layout.form.ValueListener#valueChanged(com.cyrarix.layout.form.FormField,
		 *      java.lang.Object, java.lang.Object)
		 */
		public void valueChanged(FormField aField, Object anOldValue, Object aNewValue) {
			// The new value is cast to a Collection, which holds for a SelectField's selection.
			handleValue((Collection<?>) aNewValue);
		}

		/**
		 * Committee field should update all other fields
		 * 
		 * @param aField
		 *        {@link FormField} that controls all other fields
		 */
		public void addCommitteeField(SelectField aField) {
			committeeField = aField;
			// From here on, every selection change on the committee field runs handleValue through
			// valueChanged.
			committeeField.addValueListener(this);
		}

		/**
		 * Add field to be updated
		 * 
		 * @param aField
		 *        the field
		 */
		public void addNameField(StringField aField) {
			nameField = aField;
			addDependingField(aField);
		}

		/**
		 * Add field to be updated
		 * 
		 * @param aField
		 *        the field
		 */
		public void addResponsibleField(SelectField aField) {
			responsibleField = aField;
			addDependingField(aField);
		}

		/**
		 * Add field to be updated
		 * 
		 * @param aField
		 *        the field
		 */
		public void addSecondResponsibleField(SelectField aField) {
			secondResponsibleField = aField;
			addDependingField(aField);
		}

		/**
		 * Add field to be updated
		 * 
		 * @param aField
		 *        the field
		 */
		public void addCommitteeAttendanceField(TableField aField) {
			committeeAttendanceField = aField;
			addDependingField(aField);
		}

		/**
		 * Add field to be updated
		 * 
		 * @param aField
		 *        the field
		 */
		public void addLocationField(StringField aField) {
			locationField = aField;
			addDependingField(aField);
		}

		/**
		 * Add field to be updated
		 * 
		 * @param aField
		 *        the field
		 */
		public boolean addDependingField(FormField aField) {
			// The field's disabled flag is captured now, so later changes to it are not reflected
			// in the stored state.
			return dependingFields.add(new FormFieldState(aField));
		}

		/**
		 * Initialize all fields after all fields have been added
		 */
		public void initialize() {
			// Fills the dependent fields from whatever committee is selected when the form is
			// first built.
			handleValue(committeeField.getSelection());
		}

		/**
		 * Common updating of the field
		 * 
		 * @param aValue
		 *        value to initialize the fields from
		 */
		@SuppressWarnings("unchecked")
		protected void handleValue(Collection<?> aValue) {
			// The committee may be null; every unedited field is then initialized with null.
			Committee committee = (Committee) CollectionUtil.getSingleValueFromCollection(aValue);

			// Fields the user has already changed keep their values; for example, a typed name
			// survives switching to another committee.
			if (!nameField.isChanged()) {
				nameField.initializeField(committee == null ? null : committee.getName());
			}
			if (!responsibleField.isChanged()) {
				responsibleField.initSingleSelection(committee == null ? null : committee.getResponsible());
			}
			if (!secondResponsibleField.isChanged()) {
				secondResponsibleField
						.initSingleSelection(committee == null ? null : committee.getValue("secondResponsible"));
			}
			if (!locationField.isChanged()) {
				locationField.initializeField(committee == null ? null : committee.getValue("location"));
			}
			// The attendance table is guarded by the change state of its whole group, not by the
			// table field itself.
			if (!committeeAttendanceField.getFormContext().getMember(FIELD_PERSONS_GROUP).isChanged()) {
				CommitteeAttendanceHelper.getInstance().updateCommitteeAttendanceField(committeeAttendanceField,
					committee);
			}
		}
	}

	/**
	 * Container for fields that should be disabled
	 * 
	 */
	public static class FormFieldState {

		/** The wrapped field. */
		@SuppressWarnings("hiding")
		public final FormField field;

		/** Whether the field was disabled when this state was created. */
		public final boolean isDisabled;

		/**
		 * Create a new {@link FormFieldState} for the given {@link FormField}
		 *
		 */
		public FormFieldState(FormField aField) {
			// Snapshot taken once at construction.
			field = aField;
			isDisabled = aField.isDisabled();
		}

	}

	/**
	 * The filter configuration held as model by the master component, or <code>null</code>.
	 */
	protected MeetingFilterComponent.MeetingFilterConfiguration getFilterConfig() {
		// Returns null when there is no master or when its model has another type.
		LayoutComponent comp = getMaster();
		if (comp != null) {
			Object compModel = comp.getModel();
			if (compModel instanceof MeetingFilterComponent.MeetingFilterConfiguration) {
				return (MeetingFilterComponent.MeetingFilterConfiguration) compModel;
			}
		}
		return null;
	}

	protected void postProcessFormMember(String aName, FormMember aMember, TLStructuredTypePart aMA,
			AttributeUpdate anUpdate, AttributeFormContext aContext) {
		// The owner field is forced to be mandatory, enabled, visible and editable; its options
		// are limited to active committees only when a filter configuration is present, otherwise
		// they stay as created.
		if ("owner".equals(aName)) {
			SelectField theField = (SelectField) aMember;
			MeetingFilterComponent.MeetingFilterConfiguration meetingFilterConfiguration = getFilterConfig();
			if (meetingFilterConfiguration != null) {
				theField.setOptions(CommitteeManager.getInstance().getActiveCommittees(
						meetingFilterConfiguration.getModel(), meetingFilterConfiguration.getDepth()));
			}
			theField.setMandatory(true);
			theField.setDisabled(false);
			theField.setVisible(true);
			theField.setImmutable(false);
			valueListener.addCommitteeField(theField);
		} else if ("name".equals(aName)) {
			valueListener.addNameField((StringField) aMember);
		} else if ("responsible".equals(aName)) {
			valueListener.addResponsibleField((SelectField) aMember);
		} else if ("secondResponsible".equals(aName)) {
			valueListener.addSecondResponsibleField((SelectField) aMember);
		} else if ("location".equals(aName)) {
			valueListener.addLocationField((StringField) aMember);
		} else if ("startDate".equals(aName)) {
			// The start date feeds the date listener, which updates the ready and registration
			// fields, and it is also registered as a depending field.
			FormField theField = (FormField) aMember;
			theField.addValueListener(dateListener);
			valueListener.addDependingField(theField);
		} else if ("ready".equals(aName)) {
			dateListener.addReadyField((ComplexField) aMember);
		} else if ("registration".equals(aName)) {
			dateListener.addRegistrationField((ComplexField) aMember);
		} else if (aMember instanceof FormField) {
			valueListener.addDependingField((FormField) aMember);
		}
	}

	@Override
	protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
		String attributeName = attribute.getName();
		// "state" and "id" are always excluded, and the four listed attributes are always
		// included, overriding whatever the superclass would decide.
		if ("state".equals(attributeName) || "id".equals(attributeName)) {
			return true;
		}
		if ("owner".equals(attributeName) //
				|| "agendaRcvs".equals(attributeName) //
				|| "participants".equals(attributeName) //
				|| "protocolRcvs".equals(attributeName)) {
			return false;
		}
		return super.excludeFromFormContext(attribute);
	}

	protected boolean supportsInternalModel(final Object anObject) {
		// Accepts any object as internal model.
		return true;
	}

	/**
	 * The beginning of the next full hour of today.
	 */
	protected Date getStartTime() {
		// Example: at 14:25 theHour is 14, the day begins at 00:00, and adding 15 hours gives
		// 15:00; at 23:10 adding 24 hours gives midnight of the next day.
		int theHour = CalendarUtil.createCalendar().get(Calendar.HOUR_OF_DAY);
		Date theDate = DateUtil.adjustToDayBegin(new Date());
		return DateUtil.addHours(theDate, theHour + 1);
	}

	/**
	 * creates a Committeattendancetable and adds this to the FormContext
	 * 
	 * @param context
	 *        the formcontext.
	 * @return the committee attendance {@link TableField}.
	 */
	protected TableField addCommitteeAttendancesField(FormContext context) {
		String theName = FIELD_PERSONS;
		// The group is built with the context's resources, so labels inside it resolve the same
		// way as in the rest of the form.
		FormGroup group = new FormGroup(FIELD_PERSONS_GROUP, (ResourceView) context.getResources());
		TableField theField = CommitteeAttendanceHelper.getInstance().createCommitteeAttendanceField(theName, group,
			null, lookupTableConfigurationBuilder(theName));
		// Both the group and the table are added to the context, which lets handleValue find the
		// group by FIELD_PERSONS_GROUP.
		context.addMember(group);
		context.addMember(theField);
		return theField;
	}

}
