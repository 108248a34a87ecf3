/*
 * Builds and saves the editable agenda table for the items (TOPs) of a committee meeting.
 * createMeetingTOPsField places a TableField in a FormGroup and picks a field provider and a
 * control provider for each declared column by its name. It also attaches a
 * TableFieldValueListener, which writes cell edits back to the row object through its Accessor and
 * then recomputes each row's estimated start and end. Moving rows recomputes the times too and
 * sets ORDER_CHANGED on the field. storeMeetingTOPsField later transfers each row's data and
 * writes the memos back in table order only when that flag is set. Inner providers and the
 * listener reach the shared helper through getInstance.
 */
package com.cyrarix.committee.layout.meeting.agenda;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.col.TypedAnnotatable;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.module.ManagedClass;
import com.cyrarix.basic.module.TypedRuntimeModule;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.boundsec.attribute.MetaAttributeBasedSecurityProvider;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.knowledge.wrap.person.Person;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.Control;
import com.cyrarix.layout.ResourceView;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.constraints.IntRangeConstraint;
import com.cyrarix.layout.form.control.ExpandableTextInputControl;
import com.cyrarix.layout.form.control.TextInputControl;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.ExpandableStringField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.form.template.ControlProvider;
import com.cyrarix.layout.form.template.DefaultFormFieldControlProvider;
import com.cyrarix.layout.table.TableModel;
import com.cyrarix.layout.table.TableViewModel;
import com.cyrarix.layout.table.model.AbstractFieldProvider;
import com.cyrarix.layout.table.model.ColumnConfiguration;
import com.cyrarix.layout.table.model.EditableRowTableModel;
import com.cyrarix.layout.table.model.FormTableModel;
import com.cyrarix.layout.table.model.ObjectTableModel;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.layout.table.model.TableConfigurationFactory;
import com.cyrarix.layout.table.model.TableConfigurationProvider;
import com.cyrarix.layout.table.model.TableModelEvent;
import com.cyrarix.layout.table.model.TableModelListener;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.tool.boundsec.simple.SimpleBoundCommandGroup;
import com.cyrarix.tool.boundsec.wrap.Group;
import com.cyrarix.tool.state.ElementState;
import com.cyrarix.tool.state.StateManager;
import com.cyrarix.util.TLContext;
import com.cyrarix.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Form helper for the TOPs of a {@link CommitteeMeeting}.
 * 
 */
public class CommitteeMeetingTOPHelper extends ManagedClass {

	/**
	 * Name of the {@link FormGroup} containing the {@link TableField}.
	 */
	public static final String GROUP_TOPS = "topsTable";

	/** Name of the {@link TableField}. */
	public static final String FIELD_TOPS = "fieldTOPs";

	/**
	 * {@link Boolean} classifying whether the order has been changed.
	 */
	public static final TypedAnnotatable.Property<Boolean> ORDER_CHANGED =
		TypedAnnotatable.property(Boolean.class, "orderChanged");

	/**
	 * Creates a {@link CommitteeMeetingTOPHelper} from a
	 * {@link ManagedClass.ServiceConfiguration} with the given
	 * {@link InstantiationContext}.
	 * 
	 * @param context
	 *        The {@link InstantiationContext} for that it may report
	 *        errors. Not <code>null</code>.
	 */
	public CommitteeMeetingTOPHelper(
			InstantiationContext context,
			ManagedClass.ServiceConfiguration<CommitteeMeetingTOPHelper> config) {
		super(context, config);
	}

	/**
	 * Creates the {@link FormMember} field for {@link CommitteeMeetingTOP#getTOPs(CommitteeMeeting)}.
	 * 
	 * @param name
	 *        The name of the field.
	 * @param context
	 *        The {@link FormContext} to create the field for.
	 * @param aMeeting
	 *        The {@link CommitteeMeeting}. Not <code>null</code>.
	 * @param columns
	 *        The columns of the {@link TableField}.
	 * 
	 * @return Not <code>null</code>.
	 */
	public FormMember createMeetingTOPsField(String name, FormContext context, CommitteeMeeting aMeeting,
			TableConfigurationProvider columns) {
		// Uses the meeting's current TOPs as the table rows. The meeting is passed again because
		// the column setup and the access check both read it.
		return createMeetingTOPsField(name, context, CommitteeMeetingTOP.getTOPs(aMeeting), columns, aMeeting);
	}

	/**
	 * Stores the changes of the field to the {@link CommitteeMeeting}.
	 * 
	 * @param formMember
	 *        The field that holds the changed values.
	 * @param aMeeting
	 *        The {@link CommitteeMeeting} changed values should be stored to.
	 * @return Whether any value was modified.
	 */
	public boolean storeMeetingTOPsField(FormMember formMember, CommitteeMeeting aMeeting) {
		// The casts expect the group returned by createMeetingTOPsField, with the table stored
		// under FIELD_TOPS. Any other member fails with a ClassCastException.
		FormGroup theGroup = (FormGroup) formMember;
		TableField theField = (TableField) theGroup.getField(FIELD_TOPS);
		// Only the MOVE handler in createMeetingTOPsField sets this flag. A form whose rows were
		// never moved therefore leaves the meeting's memo list alone.
		boolean isChanged = Utils.isTrue(theField.get(ORDER_CHANGED));

		List<DecisionMemo> theMemos = new ArrayList<>();
		boolean theResult = false;
		// The results of transferData are ORed, so the method returns true if any row reported a
		// change. Memos are collected in the order getAllRows yields the rows.
		for (CommitteeMeetingTOP theTOP : getMeetingTOPs(theField)) {
			theResult |= theTOP.transferData();
			theMemos.add(theTOP.getMemo());
		}

		// On a move, "decisionMemos" is replaced by the collected list and a change is reported,
		// even if the rows ended up back in their old order.
		if (isChanged) {
			aMeeting.setValue("decisionMemos", theMemos);
			theResult = true;
		}

		return theResult;
	}

	/**
	 * Creates the {@link FormMember} field for the given TOPs.
	 * 
	 * @param name
	 *        The name of the field.
	 * @param context
	 *        The {@link FormContext} to create the field for.
	 * @param aMeeting
	 *        The {@link CommitteeMeeting}. Not <code>null</code>.
	 * @param columns
	 *        The columns of the {@link TableField}.
	 * 
	 * @return Not <code>null</code>.
	 */
	protected FormMember createMeetingTOPsField(String name, FormContext context,List<CommitteeMeetingTOP> actualValue,TableConfigurationProvider columns,final CommitteeMeeting aMeeting) {
		// The group always gets the fixed name GROUP_TOPS. The name parameter is given to the
		// table field instead.
		FormGroup theGroup = new FormGroup(GROUP_TOPS,(ResourceView) context.getResources());

		TableConfiguration theConfig = TableConfigurationFactory.build(columns);
		
		// A single listener instance is shared by every duration, comment and state cell and by
		// the move handler. Any edit in one of these cells therefore recomputes the whole
		// schedule.
		final TableFieldValueListener<?> theListener = new TableFieldValueListener(); 
		
		// The meeting state decides whether durations are editable and which memo states the state
		// column offers.
		FastListElement theState = aMeeting.getState();
		
		// The default column is adapted first, then each declared column by its name. Columns with
		// names not handled in modifyColumnConfig keep their configured providers.
		adaptDefaultColumn(theConfig.getDefaultColumn());
		for (ColumnConfiguration col: theConfig.getDeclaredColumns()) {
			modifyColumnConfig(theState, theListener, col, col.getName());
		}

		// Without read access the model has the same columns but no rows.
		EditableRowTableModel theModel = createSecuredTableModel(theConfig,actualValue,aMeeting);
		FormTableModel theForm = new FormTableModel(theModel, theGroup);
		final TableField theField = FormFactory.newTableField(name, theForm);
		theField.setSelectable(true);
		
		// Only MOVE events are handled here; the listener's table reference is already set by the
		// time a user can move a row.
		theForm.addTableModelListener(new TableModelListener() {
			
			@Override
			public void handleTableModelEvent(TableModelEvent anEvent) {
				// Recompute the schedule and mark the order as changed.
				if(TableModelEvent.MOVE == anEvent.getType()) {
					theListener.updateTable();
					theField.set(CommitteeMeetingTOPHelper.ORDER_CHANGED, Boolean.TRUE);
				}
			}
		});
		
		// Until this call the listener's table is null, so valueChanged writes values but skips
		// the schedule recompute.
		theListener.setField(theField);
		
		theGroup.addMember(theField);
		
		return theGroup;
	}



	/**
	 * Dispatches on five column names: "_duration", "_estimatedStart", "_estimatedEnd", "_comment"
	 * and "_state"/"_isOverdue". "_comment" gets an expandable string field. Any other name is
	 * left unchanged.
	 */
	protected void modifyColumnConfig(FastListElement aState, TableFieldValueListener<?> theListener, ColumnConfiguration col,
			String name) {
		if ("_duration".equals(name)) {
			adaptDurationColumn(col, theListener, aState);
		} else if ("_estimatedStart".equals(name)
			|| "_estimatedEnd".equals(name)) {
			adaptTimeColumn(col);
		} else if ("_comment".equals(name)) {
			adaptStringColumn(col, theListener, true);
		} else if ("_state".equals(name)) {
			adaptStateColumn(col, theListener, aState);
		} else if ("_isOverdue".equals(name)) {
			adaptOverdueColumn(col, theListener);
		} 
	}

	protected EditableRowTableModel createSecuredTableModel(TableConfiguration aConfig,
			List<CommitteeMeetingTOP> someValues, CommitteeMeeting aMeeting) {
		List<String> theColumns = getColumns(aConfig);

		// With no access the table is still built but stays empty, so storeMeetingTOPsField then
		// finds no rows to transfer.
		if (hasAccess(aMeeting)) {
			return new ObjectTableModel(theColumns, aConfig, someValues, true);
		} else {
			return new ObjectTableModel(theColumns, aConfig, Collections.<CommitteeMeetingTOP> emptyList(), true);
		}
	}

	protected boolean hasAccess(CommitteeMeeting aMeeting) {
		// Super users skip the attribute check entirely.
		if (TLContext.isSuperUser()) {
			return true;
		}

		// Access is the READ right on the meeting's "decisionMemos" attribute, checked for the
		// current person's representative group.
		Person thePerson = TLContext.getContext().getCurrentPersonWrapper();
		Group theGroup = thePerson.getRepresentativeGroup();

		MetaAttributeBasedSecurityProvider theAttributeBasedSecurityProvider =
			new MetaAttributeBasedSecurityProvider(null, true);

		return theAttributeBasedSecurityProvider.hasAccessRight(aMeeting, "decisionMemos", theGroup,
			SimpleBoundCommandGroup.READ);
	}

	private List<String> getColumns(TableConfiguration aConfig) {
		List<String> theColumns = new ArrayList<>();
		for (ColumnConfiguration col: aConfig.getDeclaredColumns()) {
			theColumns.add(col.getName());
		}
		return theColumns;
	}

	protected ColumnConfiguration getOrCreateColumnConfiguration(TableConfiguration aConfig, String aName) {
		// Returns the column already declared under aName, and declares a new one only when none
		// exists.
		ColumnConfiguration theCol = aConfig.getDeclaredColumn(aName);
		if (theCol == null) {
			theCol = aConfig.declareColumn(aName);
		}
		return theCol;
	}

	protected void adaptDurationColumn(ColumnConfiguration aColumn, AccessorValueListener<?> aListener, FastListElement aState) {
		// Durations are editable only when the state name is exactly the init name. For example,
		// "committee.meeting.state.inExecution" gives inEdit false, and the duration field
		// receives true as its last argument.
		boolean inEdit = "committee.meeting.state.init".equals(aState.getName());
		aColumn.setControlProvider(DurationFieldControlProvider.INSTANCE);
		aColumn.setFieldProvider(new DurationFieldProvider(inEdit, aListener));
	}

	protected void adaptOverdueColumn(ColumnConfiguration aColumn, AccessorValueListener<?> aListener) {
		aColumn.setControlProvider(DefaultFormFieldControlProvider.INSTANCE);
		// The same shared provider instance serves every row of the overdue column.
		aColumn.setFieldProvider(OverdueFieldProvider.INSTANE);
	}

	protected void adaptTimeColumn(ColumnConfiguration aColumn) {
		aColumn.setControlProvider(DefaultFormFieldControlProvider.INSTANCE);
		aColumn.setFieldProvider(TimeFieldProvider.INSTANE);

	}

	protected void adaptStringColumn(ColumnConfiguration aColumn, ValueListener aListener, boolean expandable) {
		aColumn.setControlProvider(new StringFieldControlProvider());
		// The expandable flag selects a multi-line or a single-line string field. Both kinds
		// notify the given listener.
		aColumn.setFieldProvider(expandable ? new ExpandableStringFieldProvider(
			aListener) : new StringFieldProvider(aListener));
	}

	protected void adaptStateColumn(ColumnConfiguration aColumn, ValueListener aListener, FastListElement aState) {
		aColumn.setControlProvider(DefaultFormFieldControlProvider.INSTANCE);
		aColumn.setFieldProvider(new StateFieldProvider(aState, aListener));
	}

	protected void adaptDefaultColumn(ColumnConfiguration aColumn) {
		// Hook for subclasses, does nothing by default.
	}
	
	/**
	 * A non-static inner class, so each instance belongs to a helper instance and carries the edit
	 * flag and listener for one table.
	 */
	public final class DurationFieldProvider extends AbstractFieldProvider {

		private final boolean _inEdit;
		private final AccessorValueListener<?> _listener;

		public DurationFieldProvider(boolean inEdit, AccessorValueListener<?> aListener) {
			_inEdit = inEdit;
			_listener = aListener;
		}

		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			// Expects the property to hold a Long; any other type fails the cast.
			Long theValue = (Long) anAccessor.getValue(aModel, aProperty);
			// The pattern "##0" shows whole numbers without grouping: a duration of 45 is shown as
			// "45".
			ComplexField theField = FormFactory.newComplexField(aProperty, new DecimalFormat("##0"), theValue, !_inEdit);
			// Stores the model, accessor and property on the field so the shared listener knows
			// where to write the new value.
			AccessorValueListener.enhanceFormField(theField, aModel, anAccessor, aProperty);
			theField.addValueListener(_listener);
			// Limits durations to the range 0 to 999 minutes, which fits the three-digit pattern
			// above.
			theField.addConstraint(new IntRangeConstraint(0, 999));
			return theField;
		}

	}

	public static class DurationFieldControlProvider extends DefaultFormFieldControlProvider {
		public static ControlProvider INSTANCE = new DurationFieldControlProvider();

		@Override
		public Control visitComplexField(ComplexField aMember, Void arg) {
			Control theResult = super.visitComplexField(aMember, arg);
			// The narrow centred style is applied only when the default control is a
			// TextInputControl. Any other control is returned unchanged.
			if (theResult instanceof TextInputControl) {
				((TextInputControl)theResult).setInputStyle("width:30px; text-align: center;");
			}
			return theResult;
		}
	}
	
	public static class TimeFieldProvider extends AbstractFieldProvider {

		public static AbstractFieldProvider INSTANE = new TimeFieldProvider();

		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			Object theValue = anAccessor.getValue(aModel, aProperty);
			// Estimated times use the short time format and are passed true as the last argument,
			// unlike editable durations.
			return FormFactory.newComplexField(aProperty, HTMLFormatter.getInstance().getShortTimeFormat(), theValue, true);
		}

	}

	public static class OverdueFieldProvider extends AbstractFieldProvider {

		public static AbstractFieldProvider INSTANE = new OverdueFieldProvider();

		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			// Expects a Boolean property; the overdue flag is derived by the TOP and refreshed by
			// updateView.
			Boolean theValue = (Boolean) anAccessor.getValue(aModel, aProperty);
			return FormFactory.newBooleanField(aProperty, theValue, true);
		}

	}

	public final class StringFieldControlProvider extends DefaultFormFieldControlProvider {
		@Override
		public Control visitExpandableStringField(ExpandableStringField aMember, Void arg) {
			// The cast assumes the default visitor builds an ExpandableTextInputControl for
			// expandable string fields.
			ExpandableTextInputControl theControl = (ExpandableTextInputControl) super.visitExpandableStringField(aMember, arg);
			theControl.setMultiLineColumns(58);
			theControl.setSingleLineColumns(50);
			theControl.setRows(5);
			return theControl;
		}
	}

	public abstract static class AbstractStringFieldProvider extends AbstractFieldProvider {

		private final ValueListener _listener;
		private final boolean _expandable;

		public AbstractStringFieldProvider(ValueListener aListener, boolean expandable) {
			_listener = aListener;
			_expandable = expandable;
		}

		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			Object theValue = anAccessor.getValue(aModel, aProperty);
			// The field name comes from getFieldName, whereas the duration field uses the property
			// name directly.
			String theName = getFieldName(aModel, anAccessor, aProperty);
			FormField theField;
			if (_expandable) {
				theField = FormFactory.newExpandableStringField(theName, theValue, false);
			} else {
				theField = FormFactory.newStringField(theName, theValue, false);
			}
			AccessorValueListener.enhanceFormField(theField, aModel, anAccessor, aProperty);
			((StringField) theField).addValueListener(_listener);
			return theField;
		}

	}

	/**
	 * {@link AbstractFieldProvider} creating a single line {@link StringField}.
	 */
	public static class StringFieldProvider extends AbstractStringFieldProvider {

		public StringFieldProvider(ValueListener aListener) {
			super(aListener, false);
		}

	}

	/**
	 * {@link AbstractFieldProvider} creating a multi line {@link StringField}.
	 */
	public static class ExpandableStringFieldProvider extends AbstractStringFieldProvider {

		public ExpandableStringFieldProvider(ValueListener aListener) {
			super(aListener, true);
		}

	}

	public static class StateFieldProvider extends AbstractFieldProvider {

		private final FastListElement _state;
		private final ValueListener _listener;

		public StateFieldProvider(FastListElement aState, ValueListener aListener) {
			_state = aState;
			_listener = aListener;
		}

		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			// The options depend on the memo and on the meeting state captured when the column was
			// configured, not on the state at edit time.
			FastListElement theState = (FastListElement) anAccessor.getValue(aModel, aProperty);
			String theName = getFieldName(aModel, anAccessor, aProperty);
			List<FastListElement> theOptions =
				CommitteeMeetingTOPHelper.getInstance().getPossibleStates(((CommitteeMeetingTOP) aModel).getMemo(), _state);
			SelectField theField =
				FormFactory.newSelectField(theName, theOptions, false, Collections.singletonList(theState), true,
					false,
					null);
			AccessorValueListener.enhanceFormField(theField, aModel, anAccessor, aProperty);
			theField.addValueListener(_listener);
			return theField;
		}

	}

	/**
	 * Writes edited cell values to their row objects and keeps the estimated start, end and
	 * overdue cells in step with the durations.
	 */
	public static class TableFieldValueListener<T> extends AccessorValueListener<T> {

		private TableField table;

		@Override
		public void valueChanged(FormField aField, Object anOldValue, Object aNewValue) {
			// The value is written first, so the recompute below already sees the new duration.
			super.valueChanged(aField, anOldValue, aNewValue);
			if (table != null) {
				updateTable();
			}
		}

		/**
		 * Walks the rows from the first row's meeting start. Example: with a start of 10:00 and
		 * on-agenda durations of 30, none and 20, the rows get 10:00–10:30, 10:30–10:30 and
		 * 10:30–10:50. A row that is not on the agenda also gets an empty slot and does not push
		 * later rows.
		 */
		public void updateTable() {
			TableModel theModel = table.getTableModel();
			TableViewModel theView = table.getViewModel();
			Date theDate = null;
			Date theStart = null;
			int rowcount = theModel.getRowCount();
			for (int i = 0; i < rowcount; i++) {
				CommitteeMeetingTOP theTOP = (CommitteeMeetingTOP) theModel.getRowObject(i);
				// Only the first row sets the base date, so all rows are scheduled from that row's
				// meeting start.
				if (theDate == null) {
					theDate = theTOP.getMeeting().getStart();
				}
				theStart = theDate;
				Long theDuration = theTOP.getDuration();
				if (theDuration != null && theTOP.isOnAgenda()) {
					theDate = DateUtil.addMinutes(theDate, theDuration.intValue());
				}
				theTOP.reschedule(theStart, theDate);

				CommitteeMeetingTOPHelper helper = CommitteeMeetingTOPHelper.getInstance();
				// Only the three derived columns are refreshed, by setting the values of the form
				// fields in their cells.
				helper.updateView(theTOP, theView, i, "_estimatedStart");
				helper.updateView(theTOP, theView, i, "_estimatedEnd");
				helper.updateView(theTOP, theView, i, "_isOverdue");
			}
		}


		public void setField(TableField aTable) {
			this.table = aTable;
		}
	}



	/**
	 * Gets the possible state options.
	 * 
	 * @param aMemo
	 *        The current decision memo. Not <code>null</code>.
	 * @param aMeetingState
	 *        The state of the {@link CommitteeMeeting} owning the memo. May be <code>null</code>.
	 * @return <b>Never</b> <code>null</code>.
	 */
	public List<FastListElement> getPossibleStates(DecisionMemo aMemo, FastListElement aMeetingState) {
		// A null meeting state counts as init.
		String meetingStateName = (aMeetingState != null) ? aMeetingState.getName() : null;
		boolean meetingInit = "committee.meeting.state.init".equals(meetingStateName) || meetingStateName == null;
		boolean meetingExecution = "committee.meeting.state.inExecution".equals(meetingStateName);
		boolean meetingFinished = "committee.meeting.state.finished".equals(meetingStateName);

		ElementState currentState;
		// init offers the successors of manualAssigned, inExecution those of agendaAccepted, and
		// finished those of deferred. Any other meeting state throws IllegalStateException.
		if (meetingInit) {
			currentState = StateManager.getManager().getState("decisionMemo.state.manualAssigned");
		} else if (meetingExecution) {
			currentState = StateManager.getManager().getState("decisionMemo.state.agendaAccepted");
		} else if (meetingFinished) {
			currentState = StateManager.getManager().getState("decisionMemo.state.deferred");
		} else {
			throw new IllegalStateException("Invalid state for meeting!");
		}

		// The successors are mapped to list elements through a HashSet, so duplicates collapse and
		// their order is not kept.
		return CollectionUtil.toList(asList(CollectionUtil
			.dynamicCastView(ElementState.class, currentState.getSuccessors())));
	}

	protected Collection<CommitteeMeetingTOP> getMeetingTOPs(FormMember formMember) {
		// Expects the TableField itself, not the surrounding group, and views its rows as TOPs.
		return CollectionUtil.dynamicCastView(CommitteeMeetingTOP.class,
			((TableField) formMember).getTableModel().getAllRows());
	}

	public TableField getMeetingField(FormContext context) {
		// Searches the whole context recursively for the first member named FIELD_TOPS.
		return (TableField) context.getFirstMemberRecursively(FIELD_TOPS);
	}

	protected void updateView(CommitteeMeetingTOP aTop, TableViewModel aView, int row, String aColumn) {
		// The cell value is written only when the cell is a FormField. Other cell contents are
		// left as they are.
		Object theCell = aView.getValueAt(row, aColumn);
		Object theValue = CommitteeMeetingTOP.CommitteeMeetingTOPAccessor.INSTANCE.getValue(aTop, aColumn);
		if (theCell instanceof FormField) {
			((FormField) theCell).setValue(theValue);
		}
	}

	public static Collection<FastListElement> asList(Collection<ElementState> states) {
		// Converts each state through its key; a HashSet collapses states that map to the same
		// element.
		Set<FastListElement> set = new HashSet<>();
		for (ElementState state : states) {
			set.add(asList(state));
		}
		return set;
	}

	public static FastListElement asList(ElementState state) {
		// Finds the list element whose name equals the state's key.
		return FastListElement.getElementByName(state.getKey());
	}

	public static Collection<ElementState> asState(Collection<FastListElement> states) {
		Set<ElementState> set = new HashSet<>();
		for (FastListElement state : states) {
			set.add(asState(state));
		}
		return set;
	}

	public static ElementState asState(FastListElement state) {
		// The inverse of the conversion above: finds the state registered under the element's
		// name.
		return StateManager.getManager().getState(state.getName());
	}

	/**
	 * The {@link CommitteeMeetingTOPHelper}.
	 */
	public static CommitteeMeetingTOPHelper getInstance() {
		// Looked up through Module, so the providers and the listener can reach the helper without
		// holding a reference to it.
		return Module.INSTANCE.getImplementationInstance();
	}

	/**
	 * {@link TypedRuntimeModule} of {@link CommitteeMeetingTOPHelper}.
	 */
	public static final class Module extends TypedRuntimeModule<CommitteeMeetingTOPHelper> {

		/**
		 * Singleton {@link CommitteeMeetingTOPHelper.Module} instance.
		 */
		public static final Module INSTANCE = new Module();

		@Override
		public Class<CommitteeMeetingTOPHelper> getImplementation() {
			return CommitteeMeetingTOPHelper.class;
		}

	}

	/**
	 * Writes a field's new value back to its model, using the accessor, property and model that
	 * enhanceFormField stored on the field.
	 */
	public static class AccessorValueListener<T> implements ValueListener {

		public static final TypedAnnotatable.Property<Object> PROP_ACCESSOR =
			TypedAnnotatable.property(Object.class, "accessor");

		public static final TypedAnnotatable.Property<Object> PROP_PROPERTY =
			TypedAnnotatable.property(Object.class, "property");

		public static final TypedAnnotatable.Property<Object> PROP_MODEL =
			TypedAnnotatable.property(Object.class, "model");
		
		@SuppressWarnings("unchecked")
		@Override
		public void valueChanged(FormField aField, Object anOldValue, Object aNewValue) {
			// If the field was never passed to enhanceFormField, the accessor read here is null
			// and setValue fails.
			Accessor<T> theAccessor = (Accessor<T>) aField.get(PROP_ACCESSOR);
			String theProperty = (String) aField.get(PROP_PROPERTY);
			T theModel = (T) aField.get(PROP_MODEL);
			theAccessor.setValue(theModel, theProperty, aNewValue);
		}
		
		public static void enhanceFormField(FormField aField, Object aModel, Accessor<?> anAccessor, String aProperty) {
			aField.set(PROP_ACCESSOR, anAccessor);
			aField.set(PROP_PROPERTY, aProperty);
			aField.set(PROP_MODEL, aModel);
		}
	}
}
