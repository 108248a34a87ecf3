package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.committee.export.meeting.CommitteeMeetingProtocolExport;
import com.cyrarix.committee.layout.meeting.agenda.CommitteeMeetingTOP;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.tool.export.ExportAware;
import com.cyrarix.tool.export.WordExportHandler;

import java.lang.invoke.MethodHandles;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The {@link AgendaExportDialog} defines a dialog to allow the export of the agenda of a
 * {@link CommitteeMeeting}.
 * 
 */
public class AgendaExportDialog extends FormComponent implements ExportAware {

    /**
     * Configuration interface for the {@link AgendaExportDialog}.
     */
    public interface Config extends FormComponent.Config {

        /** Type safe lookup instance for {@link Config}s. */
		public static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

        /**
         * This path is handed to the protocol export as the Word template.
         */
        @Name("templateFile")
        public String getTemplateFile();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			FormComponent.Config.super.modifyIntrinsicCommands(registry);
			// Every component built from this config gets the agenda export button.
			registry.registerButton(AgendaWordExportHandler.COMMAND);
		}
    }

	/**
	 * {@link WordExportHandler} for named CommandHandler "exportAgendaDOC"
	 *
	 */
    public static class AgendaWordExportHandler extends WordExportHandler {

        /** Command name of this handler. */
        public static final String COMMAND = "exportAgendaDOC";

		/**
		 * A single shared rule is enough because it keeps no state.
		 */
		private static final ExecutabilityRule EXEC_RULE = new ExecutabilityRule() {

			@Override
			public ExecutableState isExecutable(LayoutComponent aComponent, Object model,
					Map<String, Object> someValues) {
				// The rule hides the command on components of any other type and disables it, with
				// the "noModel" key, while no meeting is shown.
				if (aComponent instanceof AgendaExportDialog) {
					if (model != null) {
						return ExecutableState.EXECUTABLE;
					} else {
						return ExecutableState.createDisabledState(aComponent.getResPrefix().key("noModel"));
					}
				} else {
					return ExecutableState.NOT_EXEC_HIDDEN;
				}
			}
        };

		/**
		 * Configuration constructor
		 */
		public AgendaWordExportHandler(InstantiationContext context, WordExportHandler.Config config) {
			// Settings come entirely from the configuration; this class only adds the selected
			// TOPs and its own executability rule.
			super(context, config);
		}

		@Override
		protected Object prepareDownload(LayoutComponent aComponent, DefaultProgressInfo progressInfo, Map<String, Object> arguments) throws Exception {
			if (aComponent instanceof AgendaExportDialog) {
                FormContext formContext = ((AgendaExportDialog) aComponent).getFormContext();
                // The field is assumed to exist because createFormContext always adds it under
                // this name.
                SelectField selectMemoField = (SelectField) formContext.getField(CHOOSE_MEMOS);
                List<?> result = selectMemoField.getSelection();
				// An empty selection adds no argument, so getExportValues passes null and the
				// whole meeting is exported. Choosing nothing therefore exports every TOP, not
				// none.
				if (!CollectionUtil.isEmptyOrNull(result)) {
                    arguments.put("selectedTOPs", result);
                } 
            }
            return super.prepareDownload(aComponent, progressInfo, arguments);
        }

        @Override
        public ExecutabilityRule createExecutabilityRule() {
            // Replaces the configured rule with the one above.
            return EXEC_RULE;
        }
    }

	/** tag for {@link com.cyrarix.layout.form.model.SelectField} choosing {@link DecisionMemo}s */
	public static final String CHOOSE_MEMOS = "chooseMemos";

    /** Path to the template file. */
    private final String templateFile;

    /**
     * Configuration constructor
     */
    public AgendaExportDialog(InstantiationContext context, Config atts) throws ConfigurationException {
        super(context, atts);
        this.templateFile = atts.getTemplateFile();
    }
    
    /**
     * @return the path to the template file.
     */
    protected String getTemplateFile() {
        return templateFile;
    }

    @Override
    protected boolean supportsInternalModel(Object object) {
        // Only meetings are accepted as model, which createFormContext and getCommitteeMeeting
        // rely on when they cast.
        return object instanceof CommitteeMeeting;
    }

    @Override
    protected void afterModelSet(Object oldModel, Object newModel) {
        super.afterModelSet(oldModel, newModel);
        // The form is dropped so that it is rebuilt for the new meeting; otherwise the memo
        // choices would still belong to the old one.
        removeFormContext();
    }

    @Override
	public FormContext createFormContext() {
		FormContext context = new FormContext("FormContext", getResPrefix());
        // The cast holds because supportsInternalModel only admits meetings.
        CommitteeMeeting meeting = (CommitteeMeeting) getModel();
        List<DecisionMemo> allMemos = CollectionUtil.toList(meeting.getDecisionMemos());
        // Multiple selection over all memos of the meeting, starting with nothing selected.
        SelectField memosField = FormFactory.newSelectField(CHOOSE_MEMOS, allMemos, true, Collections.emptyList(), false);
		memosField.setOptionLabelProvider(CommitteeMeetingTOP.CommitteeMeetingTOPLabelProvider.INSTANCE);
		memosField.setCustomOrder(true);
		context.addMember(memosField);
		return context;
	}

    @Override
    public AbstractOfficeExportHandler.OfficeExportValueHolder getExportValues(DefaultProgressInfo aProgress,
            Map arguments) {
        // The key must match the one written in prepareDownload. A missing key yields null, which
        // means all TOPs.
        Collection<?> topsToExport = (Collection<?>) arguments.get("selectedTOPs");
        // The view is only typed as DecisionMemo, so a null input stays null.
        Collection<DecisionMemo> viewExport =
                (topsToExport == null) ? null : CollectionUtil
                        .dynamicCastView(DecisionMemo.class, topsToExport);

        return getProtocolValueHolder(aProgress, getCommitteeMeeting(), viewExport);
    }

    /**
     * Returns the meeting, whichs TOPs should be exported.
     */
    protected CommitteeMeeting getCommitteeMeeting() {
        return (CommitteeMeeting) getModel();
    }

    /**
     * Creates the DocExport form the given arguments.<br>
     * Beware to overwrite {@link #getTemplateFile()} with the path to the word template used.
     * 
     * @param aProgress
     *        the progress info, that can be used to show the progress of long running record
     *        creation
     * @param aMeeting
     *        the meeting to generate the protocol for.
     * @param topsToExport
     *        the subset of the {@link DecisionMemo}s that should be included in the export
     *        or <code>null</code> to export all TOPs of the meeting
     */
    protected AbstractOfficeExportHandler.OfficeExportValueHolder getProtocolValueHolder(DefaultProgressInfo aProgress, 
                                                             CommitteeMeeting aMeeting, 
                                                             Collection<DecisionMemo> topsToExport) {
        return new CommitteeMeetingProtocolExport().export(aProgress, aMeeting, getTemplateFile(), topsToExport);
    }
}
