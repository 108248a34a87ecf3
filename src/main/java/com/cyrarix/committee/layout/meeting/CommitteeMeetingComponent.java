package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.export.meeting.CommitteeMeetingProtocolExport;
import com.cyrarix.committee.layout.decision.DecisionEditComponent;
import com.cyrarix.committee.layout.meeting.agenda.CommitteeMeetingTOPHelper;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedTarget;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.meeting.MeetingCalculator;
import com.cyrarix.committee.util.PublicDelete;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.layout.table.TableViewModel;
import com.cyrarix.layout.table.model.FormTableModel;
import com.cyrarix.layout.table.model.TableConfigurationProvider;
import com.cyrarix.meeting.layout.MeetingComponent;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;
import com.cyrarix.tool.export.ExportAware;
import com.cyrarix.util.Utils;

import java.lang.invoke.MethodHandles;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Component for managing a committee meeting.
 */
public class CommitteeMeetingComponent extends MeetingComponent implements ExportAware {
    
    /** Name of data model field containing participants of a committee meeting. */
	public static final String FIELD_PERSONS = "fieldPerson";
    
    /** 
	 * Key within configuration that contains name of template file for creating a protocol of this
	 * meeting.
	 */
	public static final String TEMPLATE_FILE = "templateFile";
    
    /**
	 * Key within the export arguments that contains the selected TOPs.
	 */
	public static final String SELECTED_TOPS = "selectedTOPs";
    
    /** Name of template file to use as master during office export. Set by configuration. */
	private final String templateFile;

    /** Cache for {@link #getExcludeListForUI()}. */
    private List<String> excludeList;
    
    /** Creates a new {@link CommitteeMeetingComponent}. */
	public CommitteeMeetingComponent(InstantiationContext context, Config aAtts)
			throws ConfigurationException {
		super(context, aAtts);

        templateFile = aAtts.getTemplateFile();
	}

    /** 
     * Returns the name of file containing the data model for an office export.
     */
    protected String getTemplateFile() {
        return templateFile;
    }

	@Override
	protected void becomingVisible() {
		CommitteeMeeting cm = (CommitteeMeeting) getModel();
		// A finished meeting is swapped for the result of getClosedOrCurrent before the superclass
		// reacts, so the superclass works on that object and not on the one last set.
		if (cm != null && cm.isFinished()) {
			cm = cm.getClosedOrCurrent();
			setModel(cm);
		}
		super.becomingVisible();
	}
    
	/**
	 * This method is called to create the <code>FormContext</code>.
	 * 
	 * @param newMode whether the <code>FormContext</code> is created in new mode
	 * @param anAttributed the model to create <code>FormContext</code> for
	 */
	@Override
	public FormContext createFormContext(boolean newMode, Wrapper anAttributed) {
		// The superclass builds the context first, and the committee fields below are added to it.
		// The cast below fails unless the model is a CommitteeMeeting.
		FormContext theContext = super.createFormContext(newMode, anAttributed);
        
		CommitteeMeeting theMeeting = (CommitteeMeeting) anAttributed;

		addCommitteeAttendancesField(theContext, theMeeting);
        addMeetingTOPsField(theContext, theMeeting);

		// The TOPs table and the description field are locked exactly when the meeting is
		// finished. UpdateTOPHelperTableField keeps both in step when the state field changes
		// later.
		TableField table = CommitteeMeetingTOPHelper.getInstance().getMeetingField(theContext);
		updateTOPsTableImmutability(theMeeting.isFinished(), table);
		updateDescriptionImmutability(theMeeting.isFinished(), theContext, theMeeting);
		((AttributeFormContext) theContext).getField("state", theMeeting).addValueListener(new UpdateTOPHelperTableField(theMeeting, theContext));
		return theContext;
	}

	@Override
    public List<String> getExcludeListForUI() {
        // Built on first use and cached for the lifetime of this component, so later calls return
        // the same list.
        if (excludeList == null) {
            excludeList = createExcludeListForUI();
        }
        return excludeList;
    }
    
    @Override
    protected boolean receiveModelCreatedEvent(Object aModel, Object someChangedBy) {
        boolean isRelevant=false;
        boolean theResult=false;

        // Only a GovernedTarget whose source meeting equals the displayed meeting is relevant.
        if(aModel instanceof GovernedTarget) {
            isRelevant=Utils.equals(((GovernedTarget) aModel).getSourceMeeting(),getCommitteeMeeting());
        }
        // Outside edit mode the form context is dropped and the component invalidated, so it is
        // rebuilt with the new object. In edit mode the current form is left as it is.
        if (isRelevant && !isInEditMode()) {
            removeFormContext();
            invalidate();
            theResult=true;
        }

        // With the short-circuit, the superclass handler is skipped once this component has
        // handled the event.
        return theResult || super.receiveModelCreatedEvent(aModel, someChangedBy);
    }

    /**
     * {@inheritDoc}
     */
    public AbstractOfficeExportHandler.OfficeExportValueHolder getExportValues (DefaultProgressInfo aProgress, Map arguments) {
        // A missing SELECTED_TOPS argument stays null, which means the protocol covers all TOPs.
        Collection<?> tops = (Collection<?>) arguments.get(SELECTED_TOPS);
        Collection<DecisionMemo> selectedTOPs =  tops == null 
                                               ? null
                                               : CollectionUtil.<DecisionMemo> dynamicCastView(DecisionMemo.class, tops);

        return getProtocolValueHolder(aProgress, getCommitteeMeeting(), selectedTOPs);
    }
	

	/** 
	 * Returns the list of attribute names not to display.
	 * 
	 * @see #createFormContext(boolean, com.cyrarix.knowledge.wrap.Wrapper)
     */
    protected List<String> createExcludeListForUI() {
        // Extends the superclass exclude list with attributes the generic attribute form must not
        // render.
        List<String> theList = super.getExcludeListForUI();
        theList.add("documents");
        theList.add("decisionMemos");
        theList.add("agendaRcvs");
        theList.add("participants");
        theList.add("protocolRcvs");
        theList.add("topsCount");
        return theList;
    }
	/**
	 * Adds a person selection field initialised with the committee attendances belonging to
	 * <code>aMeeting</code>.
	 * 
	 * @param   aContext  The form context to add to.
	 * @param   aMeeting  The committee meeting to create field for.
	 * @return  The created table field.
	 * @see     #addMeetingTOPsField(FormContext, CommitteeMeeting)
	 */
	@SuppressWarnings("unchecked")
	protected  FormField addCommitteeAttendancesField(FormContext aContext, CommitteeMeeting aMeeting) {
    	String theName = FIELD_PERSONS;
        // The table configuration is looked up under the field name, so configuration must use
        // that same name.
        TableConfigurationProvider tableConfig = lookupTableConfigurationBuilder(theName);
        FormField theField = CommitteeAttendanceHelper.getInstance().createCommitteeAttendanceField(theName, aContext,
																					aMeeting, tableConfig);
    	
		// Attendances can be edited only while the meeting is in its init state.
		if (!aMeeting.isInit()) {
        	theField.setImmutable(true);
    	}
		aContext.addMember(theField);
        return theField;
	}

	
    /** Creates the meeting TOP list for given meeting.
     */
    @SuppressWarnings("unchecked")
	protected FormMember addMeetingTOPsField(FormContext aContext, CommitteeMeeting aMeeting) {
		String theName = "fieldTOPs";
		// The table configuration is looked up under this field name.
		TableConfigurationProvider tableConfig = lookupTableConfigurationBuilder(theName);
		FormMember theField = CommitteeMeetingTOPHelper.getInstance().createMeetingTOPsField(theName, aContext, aMeeting,
																				tableConfig);
		aContext.addMember(theField);
        return theField;
    }

    /** Returns the committee meeting data model of this component.
     * 
     */
    protected CommitteeMeeting getCommitteeMeeting() {
        return (CommitteeMeeting) getModel();
    }

    /** Returns a data object wrapping the protocol to return to the client.
     * 
     * Subclasses may want to override this method for returning a protocol with different content or formatting.
     * 
     * @param aProgress         Progress handle.
     * @param aMeeting          The committee meeting to create protocol for.
     * @param someSelectedTOPs  The TOPs to include into protocol, {@code null} all.
     * @return                  The wrapping data object.
     */
    protected AbstractOfficeExportHandler.OfficeExportValueHolder getProtocolValueHolder( 
                                            DefaultProgressInfo  aProgress,
                                            CommitteeMeeting     aMeeting,
                                            Collection<DecisionMemo> someSelectedTOPs
                                        ) {
        // A fresh exporter is used per call, together with the configured template file.
        return (new CommitteeMeetingProtocolExport()).export(aProgress, aMeeting,
												getTemplateFile(), someSelectedTOPs);
    }

	static void updateTOPsTableImmutability(boolean immutable, TableField table) {
		// The cast requires the table model to be a FormTableModel. The flag is set on its form
		// container, not on the table field.
		FormTableModel ftm = (FormTableModel) table.getTableModel();
		ftm.getFormContainer().setImmutable(immutable);
	}

	static void updateDescriptionImmutability(boolean immutable, FormContext aContext, CommitteeMeeting aMeeting) {
		try {
			// The cast requires an AttributeFormContext. If the meeting has no description
			// attribute, nothing changes.
			FormField field = ((AttributeFormContext) aContext).getField("description", aMeeting);
			field.setImmutable(immutable);
		} catch (NoSuchAttributeException ex) {
			// ignore: not in this meeting
		}
	}
    /**
	 * Configuration options for the {@link CommitteeMeetingComponent}.
	 */
	public interface Config extends MeetingComponent.Config {

		/** Lookup for this configuration interface. */
		public static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

		/** @see #getTemplateFile() */
		@Name(TEMPLATE_FILE)
		String getTemplateFile();

		/**
		 * The apply command defaults to the dedicated handler, which also stores attendances and
		 * TOPs.
		 */
		@StringDefault(ApplyCommitteeMeetingCommandHandler.COMMAND)
		String getApplyCommand();

		@StringDefault("deleteMeeting")
		String getDeleteCommand();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			// Keeps the inherited intrinsic commands and adds the Word export button.
			MeetingComponent.Config.super.modifyIntrinsicCommands(registry);

            registry.registerButton("exportWord");
		}
	}

	/** 
	 * Command handler deleting a committee meeting together with its decision memos.
	 */
	public static class DeleteCommitteeMeetingCommandHandler extends
			MeetingComponent.DeleteMeetingCommandHandler implements PublicDelete<CommitteeMeeting> {

		public DeleteCommitteeMeetingCommandHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public void deleteMeeting(Meeting aModel) {
			// The memo handler is looked up by name. A handler of another type under that name
			// fails with ClassCastException.
			DecisionEditComponent.DeleteDecisionCommandHandler memoDeleteHandler =
				(DecisionEditComponent.DeleteDecisionCommandHandler) CommandHandlerFactory.getInstance().getHandler(
					"deleteDecisionMemo");
			CommitteeMeeting theMeeting = (CommitteeMeeting) aModel;
			// Targets are collected in a set, so each is recalculated once even when several memos
			// share it.
			Set<DecisionTarget> theTargets = new HashSet<>();
			// Memos are deleted before the meeting itself.
			for (DecisionMemo theMemo : theMeeting.getDecisionMemos()) {
				theTargets.add(theMemo.getTarget());
				memoDeleteHandler.delete(theMemo);
			}
			super.deleteMeeting(aModel);
			// Allocations are recalculated only after the meeting and its memos have been deleted.
			for (DecisionTarget theTarget : theTargets) {
				MeetingCalculator.INSTANCE.calculateAndSetAllocations(theTarget);
			}
		}

		@Override
		public ExecutableState canDelete(CommitteeMeeting object) {
			// Deletion through this interface is never refused.
			return ExecutableState.EXECUTABLE;
		}

		@Override
		public void delete(CommitteeMeeting object) {
			deleteMeeting(object);
		}
	}
	
    /**
	 * Dedicated apply command for the {@link CommitteeMeetingComponent}.
	 * 
	 * Needs a dedicated apply command handler to save the committee attendances field.
	 */
	public static class ApplyCommitteeMeetingCommandHandler extends ApplyMeetingCommandHandler {

		public static final String COMMAND = "applyMeeting";

		public ApplyCommitteeMeetingCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		protected boolean storeChanges(LayoutComponent component, FormContext formContext, Object model) {
			CommitteeMeeting theMeeting = ((CommitteeMeeting) model);
			// The finished flag is sampled before and after the generic store to detect a
			// transition.
			boolean oldFinished = theMeeting.isFinished();
			boolean theResult = super.storeChanges(component, formContext, model);
			boolean newFinished = theMeeting.isFinished();
			
            // Because of the non-short-circuit |=, every store step runs, and the result is true
            // if any of them reports a change.
            theResult |= RelevantDateListener.getInstance().setMeetingDate(theMeeting, formContext);

            theResult |= CommitteeAttendanceHelper.getInstance().storeCommitteeAttendance(formContext.getField(FIELD_PERSONS), theMeeting);
			
            theResult |= CommitteeMeetingTOPHelper.getInstance().storeMeetingTOPsField(formContext.getMember("topsTable"), theMeeting);
				
			// close runs only on a not-finished to finished transition, and reOpen only on the
			// reverse. Otherwise neither is called.
			if (closed(oldFinished, newFinished)) {
				theMeeting.close();
			} else if (reOpened(oldFinished, newFinished)) {
				theMeeting.reOpen(theMeeting.getState());
			}
			
			return theResult;
		}

		/**
		 * Both parameters receive isFinished values.
		 */
		private boolean reOpened(boolean oldClosed, boolean newClosed) {
			return oldClosed && !newClosed;
		}

		private boolean closed(boolean oldClosed, boolean newClosed) {
			return !oldClosed && newClosed;
		}

	}

	/**
	 * Moves decision memo states along with a change of meeting state. Subclasses decide whether
	 * to update stored memos or form rows.
	 */
	public abstract static class SyncMeetingMemoStates {

		protected final CommitteeMeeting _meeting;

		public SyncMeetingMemoStates(CommitteeMeeting meeting) {
			this._meeting = meeting;
		}

		public boolean update(FastListElement currentMeetingState, FastListElement newMeetingState) {
			// A change counts as forward only if the new state is a valid successor of the current
			// one. Every other change is handled as backward.
			if (isSwitchForward(currentMeetingState, newMeetingState)) {
				return switchForward(newMeetingState);
			} else {
				return switchBackward(newMeetingState);
			}
		}

		protected abstract boolean switchForward(FastListElement newState);

		protected abstract boolean switchBackward(FastListElement newState);

		/**
		 * Memos must be in this state to be advanced: manualAssigned for inExecution, and
		 * agendaAccepted for finished and for every other state.
		 */
		protected String requiredDecisionState(String newMeetingState) {
			boolean gotoExecution = "committee.meeting.state.inExecution".equals(newMeetingState);
			boolean gotoFinished = "committee.meeting.state.finished".equals(newMeetingState);
			if (gotoExecution) {
				return "decisionMemo.state.manualAssigned";
			} else if (gotoFinished) {
				return "decisionMemo.state.agendaAccepted";
			} else {
				return "decisionMemo.state.agendaAccepted";
			}
		}

		/**
		 * Paired with requiredDecisionState. For inExecution, manualAssigned becomes
		 * agendaAccepted. For finished, agendaAccepted becomes deferred. For any other state,
		 * agendaAccepted becomes manualAssigned.
		 */
		protected String nextDecisionState(String newMeetingState) {
			boolean gotoExecution = "committee.meeting.state.inExecution".equals(newMeetingState);
			boolean gotoFinished = "committee.meeting.state.finished".equals(newMeetingState);
			if (gotoExecution) {
				return "decisionMemo.state.agendaAccepted";
			} else if (gotoFinished) {
				return "decisionMemo.state.deferred";
			} else {
				return "decisionMemo.state.manualAssigned";
			}
		}

		protected boolean isSwitchForward(FastListElement currentState, FastListElement newState) {
			return CommitteeMeetingTOPHelper.asState(currentState).isValidSuccessor(CommitteeMeetingTOPHelper.asState(newState));
		}
	}
	
    /**
	 * Updates the states of the decision memos of a meeting according to a new state of the meeting.
	 */
	public static class UpdateTOPSState extends SyncMeetingMemoStates {
	
		public UpdateTOPSState(CommitteeMeeting meeting) {
			super(meeting);
		}
		
		/**
		 * Forward step to a successor state on a meeting.
		 * 
		 * Change the state of a {@link DecisionMemo} to the next state
		 */
		@Override
		protected boolean switchForward(FastListElement newState) {
			String newMeetingState = newState.getName();
			String nextDecisionState = nextDecisionState(newMeetingState);
			String requiredDecisionState = requiredDecisionState(newMeetingState);
	
			FastListElement required = FastListElement.getElementByName(requiredDecisionState);
			// If the required state name has no element, no memo changes, but the step still
			// reports true.
			if (required != null) {
				for (DecisionMemo memo : _meeting.getDecisionMemos()) {
					if (required.equals(memo.getState())) {
						memo.setState(nextDecisionState);
					}
				}
			}
			return true;
		}
	
		@Override
		protected boolean switchBackward(FastListElement newMeetingState) {
			// A backward step never touches stored memos and reports false.
			return false;
		}
		
	}

	/**
	 * Update the TopHelper table if the state of a {@link CommitteeMeeting} changed.
	 */
	public static class UpdateTOPHelperTableField extends SyncMeetingMemoStates implements ValueListener {
	
		private final FormContext _context;
	
		public UpdateTOPHelperTableField(TLObject meeting, FormContext context) {
			// The cast fails unless the object is a CommitteeMeeting.
			super((CommitteeMeeting) meeting);
			this._context = context;
		}
	
		protected FastListElement getState(Object fieldValue) {
			FastListElement state = (FastListElement) CollectionUtil.getSingleValueFrom(fieldValue);
			// An empty selection is treated as the init state.
			if (state == null) {
				state = FastListElement.getElementByName("committee.meeting.state.init");
			}
			return state;
		}
	
		protected boolean hasTable() {
			return CommitteeMeetingTOPHelper.getInstance().getMeetingField(_context) != null;
		}
	
		public void valueChanged(FormField field, Object oldValue, Object newValue) {
			// Without a TOPs table, neither row states nor immutability are updated.
			if (!hasTable()) {
				return;
			}
			FastListElement currentMeetingState = getState(oldValue);
			FastListElement newMeetingState = getState(newValue);
			// The return value of update is not used here.
			update(currentMeetingState, newMeetingState);
			
			TableField table = CommitteeMeetingTOPHelper.getInstance().getMeetingField(_context);
			// Only the finished state locks the table and the description.
			boolean immutable = "committee.meeting.state.finished".equals(newMeetingState.getName());
			updateTOPsTableImmutability(immutable, table);
			
			AttributeUpdate au = AttributeFormFactory.getAttributeUpdate(field);
			// The description field is looked up for the object edited by the changed field.
			updateDescriptionImmutability(immutable, _context, (CommitteeMeeting) au.getObject());
		}
	
		/**
		 * Step forward to the next state.
		 * 
		 * Only rows whose state is the required decision state are changed to the next decision
		 * state.
		 */
		@Override
		protected boolean switchForward(FastListElement newState) {
			String newMeetingState = newState.getName();
			String nextDecisionState = nextDecisionState(newMeetingState);
			String requiredDecisionState = requiredDecisionState(newMeetingState);
			
			TableField table = CommitteeMeetingTOPHelper.getInstance().getMeetingField(_context);
			TableViewModel view = table.getViewModel();
	
			FastListElement targetState = FastListElement.getElementByName(nextDecisionState);
			FastListElement required = FastListElement.getElementByName(requiredDecisionState);
			if (required != null) {
				int rowCount = view.getRowCount();
				for (int i = 0; i < rowCount; i++) {
	
					// Each row's "_state" column holds a SelectField. Only rows currently in the
					// required state are moved to the target state.
					SelectField field = (SelectField) view.getValueAt(i, "_state");
					FastListElement value = (FastListElement) field.getSingleSelection();
					if (required.equals(value)) {
						field.setAsSingleSelection(targetState);
					}
				}
			}
			return true;
		}
	
		/**
		 * Step backward by resetting the state fields of all rows.
		 */
		@Override
		protected boolean switchBackward(FastListElement newState) {
			TableField table = CommitteeMeetingTOPHelper.getInstance().getMeetingField(_context);
			TableViewModel view = table.getViewModel();
	
			int rowCount = view.getRowCount();
			// Every row's state field is reset, whatever its current value.
			for (int i = 0; i < rowCount; i++) {
				SelectField stateField = (SelectField) view.getValueAt(i, "_state");
				stateField.reset();
			}
	
			return true;
		}
	}
 
}
