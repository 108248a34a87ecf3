package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.layout.decision.DecisionEditComponent;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.meeting.layout.MeetingComponent;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;

import java.util.List;
import java.util.Map;

/**
 * {@link LayoutComponent} for editing a Committee. Fields are generated from {@link MetaElement}
 * {@link Committee.all}.
 * 
 */
public class CommitteeEditComponent extends EditAttributedComponent {

    /**
     * Configuration interface for {@link CommitteeEditComponent}.
     */
    public interface Config extends EditAttributedComponent.Config {

    	/**
         * The ID of the command to apply changes made on this {@link CommitteeEditComponent}.
         */
		@Override
    	@StringDefault("applyCommittee")
        String getApplyCommand();

		/**
		 * @see #getApplyCommand()
		 */
		@Override
		@StringDefault("DeleteCommitteeCommand")
		String getDeleteCommand();

    }

    /**
     * The {@link ApplyCommandHandler} for this component.
     */
    public static class ApplyCommitteeCommandHandler extends DefaultApplyAttributedCommandHandler {

		/** apply command */
		public static final String COMMAND_ID = "applyCommittee";

		/**
         * Creates a {@link ApplyCommitteeCommandHandler}.
		 * 
		 * @param context
		 *        the context
		 * @param config
		 *        the configuration
         */
		public ApplyCommitteeCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

        @Override
        protected boolean storeChanges(LayoutComponent aComponent, FormContext aContext, Object aModel) {
            boolean storedOne = super.storeChanges(aComponent, aContext, aModel);
            // storeAdditional stands left of "||" so it always runs. The attendance is stored even
            // when the attribute changes already returned true.
            storedOne = storeAdditional(aContext, (Committee) aModel) || storedOne;

			// Listeners get a modify event with the committee and its holder only when something
			// was stored.
			if (storedOne && aModel instanceof Committee) {
				Committee committee = (Committee) aModel;
				ModelTrackingService.sendModifyEvent(committee, committee.getHolder());
			}

            return storedOne;
        }

        /**
         * Store the additional fields for a committee.
         * 
         * @param aContext
         *        the context to store
		 * @param aCommittee
		 *        the committee to store the additional fields on.
         * @return true, if execution was successfull
         */
        protected boolean storeAdditional(FormContext aContext, Committee aCommittee) {
            // This field is added under FIELD_PERSONS in addCommitteeAttendancesField, so
            // createFormContext must have run on this context.
            FormField accessField = aContext.getField(CommitteeEditComponent.FIELD_PERSONS);

            // ignore the return value from the helper because we always have a result.
            CommitteeAttendanceHelper.getInstance().
                storeCommitteeAttendance(accessField, aCommittee);

            // always return true => apply was issued
            // if nothing has changed, this operation will compare old and new fields and
            // return the correct result again
            return true;
        }
    }

    /**
     * This class represents a simple  {@link DeleteCommandHandler} for a committee.
     */
    public static class DeleteCommitteeCommand extends AbstractDeleteCommandHandler {
        
		/** Delete command */
		public static final String COMMAND_ID = "DeleteCommitteeCommand";

		/**
         * Creates a {@link DeleteCommitteeCommand}.
		 * 
		 * @param context
		 *        the context
		 * @param config
		 *        the configuration
         */
		public DeleteCommitteeCommand(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		protected void deleteObject(LayoutComponent aComponent, Object anAttributed, Map<String, Object> aContext) {
			// The delete event is sent before deletion, while the committee and its holder can
			// still be read.
			if (anAttributed instanceof Committee) {
				Committee committee = (Committee) anAttributed;
				ModelTrackingService.sendDeleteEvent(committee, committee.getHolder());
			}
			// A model that is not a Committee throws ClassCastException here, after no event was
			// sent.
			deleteCommittee((Committee) anAttributed);
		}

        /** 
         * delete committee object and all depending objects

         * @param aModel committee to delete
         */
        public void deleteCommittee(Committee aModel) {
            // delete all dependencies
            deleteMemos(aModel);
            // Dependents are removed first, memos before meetings, and the committee itself last.
            deleteMeetings(aModel);
            // delete committee
            aModel.tDelete();
        }

        /** 
         * delete committee depending decision memos and all depending objects

         * @param aModel committee
         */
        private void deleteMemos(Committee aModel) {
            // The handler registered as "deleteDecisionMemo" must be a
            // DeleteDecisionCommandHandler, or the cast throws.
            DecisionEditComponent.DeleteDecisionCommandHandler theDDC = 
                (DecisionEditComponent.DeleteDecisionCommandHandler) CommandHandlerFactory.getInstance().getHandler("deleteDecisionMemo");

            for (DecisionMemo theMemo: aModel.getDecisionMemos()) {
                theDDC.delete(theMemo);
            }
        }

        /**
         * delete committee depending meetings and all depending objects
         * @param aModel committee
         */
        private void deleteMeetings(Committee aModel) {
            // The handler registered as "deleteMeeting" must be a DeleteMeetingCommandHandler, or
            // the cast throws.
            MeetingComponent.DeleteMeetingCommandHandler theDMHandler = 
                (MeetingComponent.DeleteMeetingCommandHandler) CommandHandlerFactory.getInstance().getHandler("deleteMeeting");

            for (CommitteeMeeting theMeeting: aModel.getMeetings()) {
                theDMHandler.deleteMeeting(theMeeting);
            }
        }
    }

    /**
     * Both lists are filled on first access and then reused for the lifetime of the component.
     */
    private List<String> excludeList;
    private List<String> readOnlyList;

    /**
     * Creates a {@link CommitteeEditComponent}.
     */
    public CommitteeEditComponent(InstantiationContext context, CommitteeEditComponent.Config someAttrs) throws ConfigurationException {
        super(context, someAttrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMetaElementName() {
        // This meta element name selects the attributes from which the form fields are generated.
        return "Committee.all";
    }

    
    

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getReadOnlyList() {
        if (readOnlyList == null) {
            readOnlyList = super.getReadOnlyList();
        }

        return readOnlyList;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getExcludeListForUI() {
        if (excludeList == null) {
            // The list from super is extended in place. The null check ensures the four names are
            // added only once.
            excludeList = super.getExcludeListForUI();

			excludeList.add("meetings"); // exclude these, as they should not be set manually by the
			// user but
			// managed by the comitteemeeting as backpointer
			excludeList.add("agendaRcvs");
			excludeList.add("participants");
			excludeList.add("protocolRcvs");
		}

        return excludeList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public FormContext createFormContext(boolean createNew, Wrapper attributed) {

        FormContext theCtx = super.createFormContext(createNew, attributed);

        // Every form context gets the attendance field, which the apply handler later reads back.
        addCommitteeAttendancesField(theCtx, (Committee) attributed);
                
        return theCtx;
    }
    
    /**
     * Sets the Committee attendances field.
     */
    protected FormField addCommitteeAttendancesField(FormContext 
                                               aContext, Committee aCommittee) {
        // The field name is also the key for the table configuration lookup.
        FormField theField = 
            CommitteeAttendanceHelper.getInstance().createCommitteeAttendanceField(FIELD_PERSONS, 
                    aContext, aCommittee, lookupTableConfigurationBuilder(FIELD_PERSONS));
        aContext.addMember(theField);        
        return theField;
    }

    /**
     * Fieldname for commitee attendances.
     */
    public static final String FIELD_PERSONS = "fieldPerson";
}
