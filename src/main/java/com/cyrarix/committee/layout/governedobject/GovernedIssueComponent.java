package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.FormattedDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.layout.meeting.RelevantDateListener;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.committee.model.version.TaggedVersionFactory;
import com.cyrarix.committee.model.version.TaggedVersionManager;
import com.cyrarix.committee.util.PublicDelete;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.KnowledgeBaseException;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.service.Transaction;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.basic.Command;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.messagebox.MessageBox;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandGroupReference;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.execution.HistoricDataDisableHistoricRule;
import com.cyrarix.tool.execution.InViewModeExecutable;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.tool.export.ExportAware;
import com.cyrarix.util.Resources;
import com.cyrarix.util.error.TopLogicException;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <code>GovernedIssueComponent</code> is the view for an instance of {@link GovernedIssue} in the
 * Cockpit.
 */
public class GovernedIssueComponent extends AbstractGovernedObjectComponent implements ExportAware {

	/**
	 * Configuration interface for {@link GovernedIssueComponent}.
	 */
	public interface Config extends EditAttributedComponent.Config {
	
		/** {@link MethodHandles.Lookup} for the {@link GovernedIssueComponent} class. */
		MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
		    // The inherited commands are registered first, then the buttons for tagged versions
		    // and the PowerPoint export are added to them.
		    EditAttributedComponent.Config.super.modifyIntrinsicCommands(registry);
			registry.registerButton(CreateTaggedVersionCommand.COMMAND);
			registry.registerButton("exportPowerpoint");
		}
        
		/**
		 * Defaults to the issue-specific apply handler, so stored issues also get their planned
		 * date and scenario elements set.
		 */
		@Override
		@StringDefault(ApplyGovernedIssueCommandHandler.COMMAND)
		String getApplyCommand();
		
		/**
		 * Defaults to the issue-specific delete handler, which removes memos, tasks and versions
		 * before the issue itself.
		 */
		@Override
		@StringDefault(DeleteGovernedIssueCommandHandler.COMMAND)
		String getDeleteCommand();
    
	}
    
    /**
     * Create a new {@link GovernedIssueComponent} from configuration.
     */
    public GovernedIssueComponent(InstantiationContext context, Config config) throws ConfigurationException {
        super(context, config);
    }
    
    /**
     * The name of the registered meta element.
     * 
     * @see com.cyrarix.element.meta.MetaElementFactory
     */
    @Override
    protected String getMetaElementName() {
        return "governedObject.issue";
    }

    /**
     * Returns the names of the attributes which should be excluded in the view.
     * 
     * @return a list of attribute names.
     */
    @Override
    public List<String> getExcludeList() {
    
        // The list comes from the superclass and is extended in place, so it must be modifiable;
        // both memo attributes are hidden in addition to the inherited exclusions.
        List<String> theResult = super.getExcludeList();
        theResult.add("currentMemos");
        theResult.add("decisionMemos");
        return theResult;
    }
    
    /**
     * Checks the given model for instance of {@link GovernedIssue}.
     */
    @Override
    protected boolean supportsInternalModelNonNull(Object anObject) {
        return (anObject instanceof GovernedIssue);
    }
    
    /**
     * A newly created task held by this issue, or a memo targeting it, changes what the form must
     * show.
     */
    @Override
    protected boolean receiveModelCreatedEvent(Object aModel, Object someChangedBy) {
    	boolean result = super.receiveModelCreatedEvent(aModel, someChangedBy);

    	// Holder and target are compared by identity with the current model; objects of other
    	// issues fall through to the superclass result.
    	if (aModel instanceof GovernedTask) {
    		if (((GovernedTask)aModel).getHolder() == this.getModel()) {
    			// Dropping the form context makes the next rendering build a new form that
    			// includes the new object; the event is then reported as handled even if the
    			// superclass ignored it.
    			this.removeFormContext();
    			this.invalidate();
    			return true;
    		} 
    	}
    	if (aModel instanceof DecisionMemo) {
    		if (((DecisionMemo)aModel).getTarget() == this.getModel()) {
    			this.removeFormContext();
    			this.invalidate();
    			return true;
    		} 
    	} 
    	return result;
    }

    /**
     * Sets the scenario elements (if already filled) and the versions immutable.
	 */
	@Override
	protected void postProcessFormMember(String aName, FormMember aMember, TLStructuredTypePart aMA, TLObject anAttributed,
		AttributeUpdate anUpdate, AttributeFormContext aContext) {

		// Scenario elements stay editable while the value is null or empty and are locked once
		// they hold at least one element.
		if ("scenarioElements".equals(aName) 
			&& !CollectionUtil.isEmptyOrNull((Collection<?>) anAttributed.tValueByName(aName))) {
			aMember.setImmutable(true);
		} else if ("versions".equals(aName)) {
		    // The versions member may be absent, so it is only locked when it exists.
		    if (aMember != null) {
		        aMember.setImmutable(true);
	        }
		}
		// Runs after the immutability settings, so the superclass sees the locked members.
		super.postProcessFormMember(aName, aMember, aMA, anAttributed, anUpdate, aContext);
	}

    /**
     * Returns data for PowerPoint-Export of this view.
     */
    @Override
	public AbstractOfficeExportHandler.OfficeExportValueHolder getExportValues(DefaultProgressInfo progressInfo,
			Map arguments) {
        // The export covers only this one issue; passing the issue as context model makes the
        // exporter choose the single-issue title.
        GovernedIssue  model = (GovernedIssue) getModel();
        return new GovernedIssuePPTXExporter(model).getPPTXExportData(Collections.singletonList(model));
    }
    



	/**
	 * A concrete handler for deleting {@link GovernedIssue}.
	 * 
	 * @see DeleteGovernedObjectCommandHandler
	 */
	public static class DeleteGovernedIssueCommandHandler extends DeleteGovernedObjectCommandHandler {

		/** The identifier "name" of this command. */
		public static final String COMMAND = "deleteGovernedIssue";

		/**
		 * Create a new {@link DeleteGovernedIssueCommandHandler} from configuration.
		 */
		public DeleteGovernedIssueCommandHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}

		/**
		 * Deletes all items part of a {@link GovernedIssue} in the following order: Delete all
		 * {@link DecisionMemo}, delete all tasks ( {@link GovernedTask}), delete all
		 * {@link TaggedVersion}s, finally delete the governed object itself by superclass.
		 * 
		 * @param anItem
		 *            is to be deleted.
		 */
		@Override
		public void delete(GovernedObject anItem) {
			// Dependents go first: memos, then tasks, then tagged versions, and the issue itself
			// last through the superclass.
			GovernedIssue issue = (GovernedIssue) anItem;

			// delegate deletion of decision memos to their handler.
			@SuppressWarnings("unchecked")
			PublicDelete<DecisionMemo> undecide =
				(PublicDelete<DecisionMemo>) CommandHandlerFactory.getInstance().getHandler(
					"deleteDecisionMemo");
			for (DecisionMemo memo : issue.getMemos()) {
				undecide.delete(memo);
			}

			// delegate deletion of tasks to their handler.
			@SuppressWarnings("unchecked")
			PublicDelete<GovernedTask> killer =
				(PublicDelete<GovernedTask>) CommandHandlerFactory.getInstance().getHandler(
					"deleteGovernedTask");
			for (GovernedTask task : issue.getTasks()) {
				killer.delete(task);
			}
			// delegate deletion of issue versions to their handler.
			@SuppressWarnings("unchecked") 
			PublicDelete <TaggedVersion> untag = (PublicDelete<TaggedVersion>) CommandHandlerFactory.getInstance().
				getHandler("DeleteTaggedVersionCommand");
			for (TaggedVersion version : issue.getVersions()) {
			    untag.delete(version);
			}
			
			// Only reached after every memo, task and version has been passed to its handler.
			super.delete(anItem);
		}

		/**
		 * Prevents the deletion of an item if any sub-object cannot be deleted because it forbids
		 * deletion by {@link DependentObjectsDeletable}. The sub-objects must be deleted explicitly
		 * before.
		 * 
		 * @see com.cyrarix.committee.layout.governedobject.AbstractGovernedObjectComponent.DeleteGovernedObjectCommandHandler#canDelete(com.cyrarix.committee.model.governedobject.GovernedObject)
		 */
		@Override
		public ExecutableState canDelete(GovernedObject object) {
			// The superclass check runs first; if it already refuses deletion, its reason is
			// returned and the dependents are not examined.
			ExecutableState state = super.canDelete(object);
			if (!state.isExecutable()) {
				return state;
			}
			return DependentObjectsDeletable.INSTANCE.canDelete((GovernedIssue) object);
		}

	}

	/**
	 * Check if all objects that depend on a {@link GovernedIssue} can be deleted.
	 * 
	 * Dependend objects are {@link DecisionMemo}, {@link GovernedTask} and {@link TaggedVersion}
	 * <p>
	 * This implementation refuses execution, iff one of the dependend objects refuses deletion.
	 * </p>
	 * 
	 * @see com.cyrarix.committee.layout.governedobject.AbstractGovernedObjectComponent.DeleteGovernedObjectCommandHandler
	 */
	public static class DependentObjectsDeletable implements ExecutabilityRule {
	
		/**
		 * Singleton {@link DependentObjectsDeletable} instance.
		 */
		public static final DependentObjectsDeletable INSTANCE = new DependentObjectsDeletable();
	
	
	
	
		/**
		 * Ensure only to delete the {@link GovernedIssue} of the component, if all its dependent
		 * objects can be deleted.
		 */
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
			// The issue is taken from the component, not from the model argument, so the component
			// must show a GovernedIssue.
	        return canDelete((GovernedIssue) aComponent.getModel());
	    }

        /**
         * Checks the dependencies of the issue to ensure deletability.
         * 
         * @param issue
         *            Issue to delete.
         * @return ExecutableState - disabled state iff issue cannot be deleted, enabled otherwise.
         */
        @SuppressWarnings("unchecked")
        protected ExecutableState canDelete(GovernedIssue issue) {
        
        	// Collects at most one message per kind of dependent, because each loop stops at the
        	// first object that refuses deletion.
        	List<String> messages = new ArrayList<>();
        
        	// check the status of the memos
        	PublicDelete<DecisionMemo> undecide =
        		(PublicDelete<DecisionMemo>) CommandHandlerFactory.getInstance().getHandler(
        			"deleteDecisionMemo");
        	// One memo that cannot be deleted is enough to block the issue.
        	for (DecisionMemo memo : issue.getMemos()) {
        		if (!undecide.canDelete(memo).isExecutable()) {
        			messages.add(Resources.getInstance().getString(I18NConstants.DELETE_DISABLED_HAS_DECIDED_MEMOS));
        			break;
        		}
        	}
        
        	// check the status of the tasks
        	PublicDelete<GovernedTask> killer =
        		(PublicDelete<GovernedTask>) CommandHandlerFactory.getInstance().getHandler(
        			"deleteGovernedTask");
        	for (GovernedTask task : issue.getTasks()) {
        		if (!killer.canDelete(task).isExecutable()) {
        			messages.add(Resources.getInstance().getString(I18NConstants.DELETE_DISABLED_MANUAL_TASKS_EXIST));
        			break;
        		}
        	}
            // check if versions of this issue can be deleted
            PublicDelete<TaggedVersion> untag =
                (PublicDelete<TaggedVersion>) CommandHandlerFactory.getInstance().getHandler(
                    "DeleteTaggedVersionCommand");
            // Unlike memos and tasks, a blocked version contributes the reason given by its own
            // handler.
            for (TaggedVersion version : issue.getVersions()) {
                ExecutableState versionState = untag.canDelete(version);
                if (!versionState.isExecutable()) {
                    messages.add(Resources.getInstance().getString(versionState.getI18NReasonKey()));
                    break;
                }
            }
        	
        	// Example: a blocked memo and a blocked task give two messages joined by "<br/>" into
        	// one disabled reason.
        	if (!CollectionUtil.isEmptyOrNull(messages)) {
        		ResKey key = I18NConstants.DELETE_DISABLED.fill(StringServices.join(messages, "<br/>"));
        		return ExecutableState.createDisabledState(key);
        	}
        
        	// everything is fine, delete
        	return ExecutableState.EXECUTABLE;
        }
    
    }
	
	/**
	 * A concrete handler for applying {@link GovernedIssue}.
	 * 
	 * @see ApplyGovernedObjectCommandHandler
	 */
	public static class ApplyGovernedIssueCommandHandler extends ApplyGovernedObjectCommandHandler {
	
	    /** The identifier "name" of this command. */
	    public static final String COMMAND = "applyGovernedIssue";
	
	    /**
	     * Create a new {@link ApplyGovernedIssueCommandHandler} from configuration.
	     */
	    public ApplyGovernedIssueCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
	        super(context, config);
	    }
	
	    /**
	     * Modified store changes lets {@link RelevantDateListener} set the planned date and the
	     * scenario elements of the stored issue.
	     * 
	     * @see com.cyrarix.committee.layout.governedobject.AbstractGovernedObjectComponent.ApplyGovernedObjectCommandHandler#storeChanges(com.cyrarix.mig.html.layout.LayoutComponent,
	     *      com.cyrarix.layout.form.model.FormContext, java.lang.Object)
	     */
		@Override
		public boolean storeChanges(LayoutComponent component, FormContext formContext, Object model) {
			// The superclass stores the form values first, so the listener works on the updated
			// issue; its result is returned unchanged.
			boolean storeChanges = super.storeChanges(component, formContext, model);
			GovernedIssue attributed = (GovernedIssue) model;
			// Planned date and scenario elements are derived from the form context after storing.
			RelevantDateListener.getInstance().setPlannedDate(attributed, formContext);
			RelevantDateListener.getInstance().setScenarioElements(attributed, formContext);
			return storeChanges;
		}
	    
	}

	/** Handler for creating a tagged version of a governed issue */
	public static class CreateTaggedVersionCommand extends AbstractCommandHandler {

        /** Configuration interface for creating a tagged version. */
        public interface Config extends AbstractCommandHandler.Config {
            /**
             * The command belongs to the "Write" group by default.
             */
            @Override
            @FormattedDefault("Write")
            CommandGroupReference getGroup();
        }
        
        /** Name of the command */
        public static final String COMMAND = "createTaggedVersion";

        /**
         * Creates a new version command.
         */
        public CreateTaggedVersionCommand(InstantiationContext context, Config config) {
            super(context, config);
        }

        /**
         * Creates a new tagged version of the issue represented by the component.
         */
        @Override
        public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
            GovernedIssue issue = (GovernedIssue) model;
            KnowledgeBase kb = KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
            String theName;
            try (Transaction ta = kb.beginTransaction()) {
                // The count of existing versions is read inside the transaction that creates the
                // new one.
                List<TaggedVersion> versions = TaggedVersionManager.getInstance().getLinkedObjects(issue);
                // The name is derived from that count: with two existing versions the new one is
                // "V_2".
                theName = "V_" + versions.size();
                TaggedVersionFactory.getInstance().createNewTaggedVersion(issue, theName, "", "userCreatedIssueVersion");
                ta.commit();
            } catch (KnowledgeBaseException e) {
                // A failing commit is rethrown as an unchecked exception; the form and the message
                // box are then not touched.
                throw new TopLogicException(getClass(), "can not create version", e);
            }
            ((FormComponent) aComponent).removeFormContext();
            // After the commit the form context is dropped and the component redrawn so the new
            // version shows up; this requires the component to be a FormComponent.
            aComponent.invalidate();
            Resources resources = Resources.getInstance();
            return MessageBox.confirm(aContext, MessageBox.MessageType.INFO,
              resources.getString(I18NConstants.TITLE),
              resources.getMessage(I18NConstants.MESSAGE, theName),
              MessageBox.button(MessageBox.ButtonType.OK, Command.DO_NOTHING));
        }
            
        @Override
        public ExecutabilityRule createExecutabilityRule() {
            // Creating a version is only possible in view mode and not on historic data.
            return CombinedExecutabilityRule.combine(InViewModeExecutable.INSTANCE, HistoricDataDisableHistoricRule.INSTANCE);
        }
       
    }
}
