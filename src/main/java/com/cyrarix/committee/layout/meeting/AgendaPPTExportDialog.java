/*
 * Builds a form for the PowerPoint export of a committee meeting, then turns its current values
 * into export values. The form has an agenda-or-protocol choice, a complete-or-customized choice,
 * and two hidden, collapsed groups that list the meeting's decision memos and its participants. A
 * value listener on the complete-or-customized field shows both groups for any option other than
 * complete and hides them again on complete. getExportValues reads all fields and passes the
 * meeting, the chosen memos and members, the option and a protocol flag to AgendaPPTExporter. The
 * form context is dropped whenever the component becomes invisible.
 */
package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.meeting.agenda.CommitteeMeetingTOP;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.layout.table.model.TableConfigurationProvider;
import com.cyrarix.layout.table.provider.GenericTableConfigurationProvider;
import com.cyrarix.mig.html.I18NResourceProvider;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.tool.export.ExportAware;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link FormComponent} to configure the PowerPoint export of a {@link CommitteeMeeting}.
 * 
 */
public class AgendaPPTExportDialog extends FormComponent implements ExportAware {

	/**
	 * Configuration that keeps the inherited intrinsic commands and registers the
	 * "exportPowerpoint" button after them.
	 */
	public interface Config extends FormComponent.Config {

		/** Type safe lookup instance for {@link Config}s. */
		public static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			FormComponent.Config.super.modifyIntrinsicCommands(registry);
			registry.registerButton("exportPowerpoint");
		}
	}

	/** {@link FormGroup} name for {@link FormField} choosing decision memos */
	public static final String MEMO_GROUP = "MemoGroup";

	/** {@link FormGroup} name for {@link FormField} choosing members. */
	public static final String MEMBER_GROUP = "MemberGroup";

	/** name of {@link FormField} choosing decision memos */
	public static final String CHOOSE_MEMOS = "chooseMemos";

	/** name of {@link FormField} choosing members */
	public static final String CHOOSE_MEMBERS = "chooseMembers";

	/** name of {@link FormField} to select either agenda or protocol export */
	public static final String EXPORT_TYPE_FIELD = "exportTypeField";

	/** value for agenda export */
	public static final String EXPORT_TYPE_AGENDA = "exportTypeAgenda";

	/** value for protocol export */
	public static final String EXPORT_TYPE_PROTOCOL = "exportTypeProtocol";

	/**
	 * Name of {@link FormField} to choose optional export type (
	 * {@value #EXPORT_AGENDA_COMPLETE} or {@link #EXPORT_AGENDA_CUSTOMIZED}.
	 */
	public static final String OPTION_SELECT_FIELD = "chooseExportOption";

	/** value for complete agenda export. */
	public static final String EXPORT_AGENDA_COMPLETE = "exportCompleteAgenda";

	/**
	 * value for customized agenda export.
	 * 
	 * @see #EXPORT_AGENDA_COMPLETE
	 */
	public static final String EXPORT_AGENDA_CUSTOMIZED = "exportCustomizedAgenda";

	/**
	 * Create a {@link AgendaPPTExportDialog}.
	 */
	public AgendaPPTExportDialog(InstantiationContext context, Config atts) throws ConfigurationException {
		super(context, atts);
	}

	@Override
	public FormContext createFormContext() {
		FormContext context = new FormContext("FormContext", getResPrefix());
		FormGroup memoSelectGroup = new FormGroup(MEMO_GROUP, getResPrefix());
		// Both groups start hidden and collapsed to match the preselected complete option; only
		// the option listener makes them visible.
		memoSelectGroup.setVisible(false);
		memoSelectGroup.setCollapsed(true);
		FormGroup memberSelectGroup = new FormGroup(MEMBER_GROUP, getResPrefix());
		memberSelectGroup.setVisible(false);
		memberSelectGroup.setCollapsed(true);
		SelectField memoSelectionField = createMemoSelectionField();
		SelectField memberSelectionField = createMemberSelectionField();
		memoSelectGroup.addMember(memoSelectionField);
		memberSelectGroup.addMember(memberSelectionField);
		context.addMember(memoSelectGroup);
		context.addMember(memberSelectGroup);
		context.addMember(createExportTypeSelectionField());
		// The option field receives both groups so that its listener can switch their visibility
		// later.
		context.addMember(createOptionSelectionField(memoSelectGroup, memberSelectGroup));
		return context;
	}

	private SelectField createMemoSelectionField() {
		// Field creation reads the model, so the model must be a CommitteeMeeting by the time the
		// form context is created.
		CommitteeMeeting meeting = (CommitteeMeeting) getModel();
		List<DecisionMemo> allMemos = CollectionUtil.toList(meeting.getDecisionMemos());
		// The memo list is passed both as the options and as the selection argument, so a
		// customized export starts with every memo chosen.
		SelectField memosField =
			FormFactory.newSelectField(CHOOSE_MEMOS, allMemos, true, allMemos, false);
		memosField.setOptionLabelProvider(CommitteeMeetingTOP.CommitteeMeetingTOPLabelProvider.INSTANCE);
		applyGenericTableConfig(memosField, "me:DecisionMemo.all");
		return memosField;
	}

	private SelectField createMemberSelectionField() {
		CommitteeMeeting meeting = (CommitteeMeeting) getModel();
		List<PersonContact> participants = CollectionUtil.toList(meeting.getParticipants());
		// Same pattern as the memo field: every participant is offered and passed as the
		// selection.
		SelectField membersField =
			FormFactory.newSelectField(CHOOSE_MEMBERS, participants, true, participants, false);
		applyGenericTableConfig(membersField, "me:Contact.Person");
		return membersField;
	}

	/**
	 * Looks up the generic table configuration registered for the given type name and uses it for
	 * the field's option table.
	 */
	private void applyGenericTableConfig(SelectField aField, String meType) {
		TableConfigurationProvider genericProvider =
			GenericTableConfigurationProvider.getTableConfigurationProvider(meType);
		aField.setTableConfigurationProvider(genericProvider);
	}

	private SelectField createOptionSelectionField(FormGroup memoSelectGroup, FormGroup memberSelectGroup) {
		List<String> exportOptions =
			CollectionUtil.createList(new String[] { EXPORT_AGENDA_COMPLETE, EXPORT_AGENDA_CUSTOMIZED });
		SelectField optionsSelectField = FormFactory.newSelectField(OPTION_SELECT_FIELD, exportOptions, false, false);
		// Single choice that starts on the complete export; labels come from the component's
		// resource prefix.
		optionsSelectField.setAsSingleSelection(EXPORT_AGENDA_COMPLETE);
		optionsSelectField.setOptionLabelProvider(new I18NResourceProvider(getResPrefix()));
		optionsSelectField.addValueListener(new AgendaExportOptionsListener(memoSelectGroup, memberSelectGroup));
		return optionsSelectField;
	}

	private SelectField createExportTypeSelectionField() {
		List<String> exportOptions = CollectionUtil.createList(new String[] { EXPORT_TYPE_AGENDA, EXPORT_TYPE_PROTOCOL });
		SelectField exportTypeSelectField =
			FormFactory.newSelectField(EXPORT_TYPE_FIELD, exportOptions, false, false);
		// Starts on the agenda export, so the protocol flag stays false unless the user changes
		// it.
		exportTypeSelectField.setAsSingleSelection(EXPORT_TYPE_AGENDA);
		exportTypeSelectField.setOptionLabelProvider(new I18NResourceProvider(getResPrefix()));
		return exportTypeSelectField;
	}

	@Override
	protected void becomingInvisible() {
		super.becomingInvisible();
		// Discards the form context together with the selections made in it.
		removeFormContext();
	}

	@Override
	public AbstractOfficeExportHandler.OfficeExportValueHolder getExportValues(DefaultProgressInfo progressInfo,
			Map arguments) {
		// These lists stay empty unless the customized option is chosen; the exporter then gets
		// empty lists, not null.
		List<DecisionMemo> chosenMemos = new ArrayList<>();
		List<PersonContact> chosenMembers = new ArrayList<>();
		FormContext formContext = getFormContext();
		boolean isProtocolExport = false;
		SelectField typeField = (SelectField) formContext.getField(EXPORT_TYPE_FIELD);
		// Any value other than the protocol constant, including no selection, leaves this an
		// agenda export.
		if (EXPORT_TYPE_PROTOCOL.equals(typeField.getSingleSelection())) {
			isProtocolExport = true;
		}
		SelectField optionSelectField = (SelectField) formContext.getField(OPTION_SELECT_FIELD);
		String exportOption = (String) optionSelectField.getSingleSelection();
		// Example: customized with 2 of 5 memos and all participants chosen gives a memo list of
		// those 2 and the full member list; with the complete option both lists remain empty.
		if (EXPORT_AGENDA_CUSTOMIZED.equals(exportOption)) {

			// The selection fields sit inside their groups, so they are looked up through the
			// group containers.
			FormContainer memoGroup = formContext.getContainer(MEMO_GROUP);
			FormContainer memberGroup = formContext.getContainer(MEMBER_GROUP);

            SelectField memoSelectionField = (SelectField) memoGroup.getField(CHOOSE_MEMOS);
			chosenMemos = memoSelectionField.getSelection();
            SelectField memberSelectionField = (SelectField) memberGroup.getField(CHOOSE_MEMBERS);
			chosenMembers = memberSelectionField.getSelection();
		}
		// The raw option string is forwarded as well, alongside the two lists and the protocol
		// flag.
		return new AgendaPPTExporter((CommitteeMeeting) getModel(), chosenMemos, chosenMembers, exportOption, isProtocolExport).getExportValueHolder();
	}

	/**
	 * {@link ValueListener} to update the visibility of the selection {@link FormGroup}s,
	 * when the option of agenda export to be exported changes.
	 * 
	 * @see {@link AgendaPPTExportDialog#EXPORT_AGENDA_COMPLETE} ,
	 *      {@link AgendaPPTExportDialog#EXPORT_AGENDA_CUSTOMIZED}
	 */
	private static class AgendaExportOptionsListener implements ValueListener {

		/**
		 * The same group objects that were added to the form context, so visibility changes here
		 * act on the displayed form.
		 */
		private FormGroup _memoSelectGroup;

		private FormGroup _memberSelectGroup;

		public AgendaExportOptionsListener(FormGroup memoSelectGroup, FormGroup memberSelectGroup) {
			this._memoSelectGroup = memoSelectGroup;
			this._memberSelectGroup = memberSelectGroup;
		}

		@Override
		public void valueChanged(FormField field, Object oldValue, Object newValue) {
			// The field's value is reduced to a single value before it is compared with the option
			// constants.
			newValue = CollectionUtil.getSingleValueFrom(newValue);
			// Only the complete option hides the groups; any other value, null included, shows
			// them. Hiding does not clear the selections inside the groups.
			if (EXPORT_AGENDA_COMPLETE.equals(newValue)) {
				_memoSelectGroup.setVisible(false);
				_memberSelectGroup.setVisible(false);
			} else {
				_memoSelectGroup.setVisible(true);
				_memberSelectGroup.setVisible(true);
			}
		}
	}

}
