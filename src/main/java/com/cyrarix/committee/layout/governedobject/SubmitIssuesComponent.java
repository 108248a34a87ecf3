/*
 * Builds a dialog form for submitting issues to a committee meeting from the marked rows of the
 * parent grid. The form has three select fields. The issue list is collected from the marked rows.
 * The committee list offers all active committees. The meeting list starts empty and is filled by
 * CommitteeSelectionListener each time the committee selection changes. The meetings offered
 * depend on the issue that the listener can guess from the component model or the form.
 * SubmitSelectedIssuesCommand, registered as a button here, later reads the issue and meeting
 * fields by their names.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.base.security.SecurityContext;
import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.UnreachableAssertion;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.decision.DecisionUtil;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.model.TLClass;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Component fuer Auswahl von Issues und einem Meeting zu dessen Einreichung.
 */
public class SubmitIssuesComponent extends FormComponent {

    /**
     * Name of the multi-select issue field, also used by SubmitSelectedIssuesCommand and by
     * guessIssue to find this field.
     */
    public static final String FIELD_ISSUES  = "issues";
    public static final String FIELD_COMMITTEE = "committee";
    /**
     * Name of the meeting field whose single selection SubmitSelectedIssuesCommand submits the
     * issues to.
     */
    public static final String FIELD_MEETING = "meeting";

    public SubmitIssuesComponent(InstantiationContext context, FormComponent.Config config) throws ConfigurationException {
        super(context, config);
    }

    /**
     * Keeps the meeting field in step with the committee field it listens to. With no committee it
     * empties and locks the meeting field. With a committee it loads that committee's meetings and
     * unlocks the field.
     */
    public static class CommitteeSelectionListener implements ValueListener {
    	
        private final SelectField _meetingField;
        
        /**
         * The model part of the meeting select field where it is shown, or <code>null</code> if 
         * no attached model is available or the model is not a {@link DecisionTarget}.
         */
        private final DecisionTarget _model;

        /**
         * Any model that is not a DecisionTarget, including null, leaves _model null, so
         * guessIssue falls back to reading the form.
         */
        public CommitteeSelectionListener(Object model, SelectField theMeetingField) {
            _meetingField = theMeetingField;
            if (model instanceof DecisionTarget) {
            	_model = (DecisionTarget) model;
            } else {
            	_model = null;
            }
        }

        /**
         * Guesses the issue for which a decision memo should be done.
         * @param context the context to guess the issue from
         * @return  the {@link DecisionTarget} for which to create the memo, or <code>null</code> if either
         *          no {@link DecisionTarget} can be guessed from the context or the issue to which 
         *          the memo shall belong does not matter.
         */
        protected DecisionTarget guessIssue(FormContext context) {
        	// Lookup order: the component model, then the issues field when it holds exactly one
        	// issue, then the "target" field of a DecisionMemo attribute form.
        	if (_model != null) {
        		return _model;
        	} else if (context.hasMember(FIELD_ISSUES)) {
        		List<?> theIssues = ((SelectField) context.getMember(FIELD_ISSUES)).getSelection();
        		// Example: with exactly one issue selected, that issue is returned. With zero or
        		// two issues selected, the result is null and all meetings of the committee are
        		// offered.
        		return theIssues.size() == 1 ? (DecisionTarget) theIssues.get(0) : null;
        	} else if (context instanceof AttributeFormContext) {
				AttributeFormContext attributes = (AttributeFormContext) context;
				try {
					// The target field is looked up under this meta element because the attribute
					// form is keyed by field name and meta element.
					TLClass meta = MetaElementFactory.getInstance().getGlobalMetaElement("DecisionMemo.all");
					if (attributes.hasField("target", meta)) {
						return (DecisionTarget) (((SelectField) attributes.getField("target",
							meta)).getSingleSelection());
					} else {
						return null;
					}
				} catch (NoSuchAttributeException e) {
					// hasField and getField are declared to throw NoSuchAttributeException, so
					// that checked exception is turned into an UnreachableAssertion.
					throw new UnreachableAssertion(e);
				}
			}
        	return null;
        }

        /**
         * @see com.cyrarix.layout.form.ValueListener#valueChanged(com.cyrarix.layout.form.FormField,
         *      java.lang.Object, java.lang.Object)
         */
        @Override
        public void valueChanged(FormField field, Object anOldValue, Object aNewValue) {
			// Old and new values may arrive as collections, so each is reduced to its single
			// element first.
			Object oldCommitteeValue = CollectionUtil.getSingleValueFrom(anOldValue);
			Committee newCommitteeValue = (Committee) CollectionUtil.getSingleValueFrom(aNewValue);
        	// The values are compared by identity. Selecting the same committee object again
        	// leaves the meeting field as it is.
        	if (newCommitteeValue != oldCommitteeValue) {
                // With no committee chosen, nothing is selectable, so the meeting field is locked
                // and disabled until a committee is picked.
                if (newCommitteeValue == null) {
                    _meetingField.setAsSelection(Collections.emptyList());
                    _meetingField.setOptions(Collections.emptyList());
					_meetingField.setImmutable(true);
					_meetingField.setDisabled(true);
				} else {
					DecisionTarget issue = guessIssue(field.getFormContext());
					// With a guessed issue, DecisionUtil.getAllMeetings works out the meetings
					// from both the issue and the committee. Without one, every meeting of the
					// committee is offered.
					List<CommitteeMeeting> meetings = issue != null? DecisionUtil.getAllMeetings(issue, newCommitteeValue) : CollectionUtil.toList(newCommitteeValue.getMeetings());
					// Meetings are ordered by ascending start date.
					_meetingField.setOptionComparator(new Comparator<Meeting>() {
						
						@Override
						public int compare(Meeting o1, Meeting o2) {
							return o1.getStart().compareTo(o2.getStart());
						}
					});
					_meetingField.setOptions(meetings);
                    _meetingField.setImmutable(false);
					_meetingField.setDisabled(false);
					// This runs after the new options are set, so the preselection works on the
					// current meeting list.
					CommitteeUtil.preselectSingleOption(_meetingField);
				}
			}
        }
    }
    
    /**
     * @see com.cyrarix.layout.form.component.FormComponent#createFormContext()
     */
    public FormContext createFormContext() {
        
        FormContext theFC = new FormContext(this);
        
        List<GovernedIssue> theIssues = new ArrayList<>();
        // The dialog parent must be a GridComponent, because the issues come from its marked form
        // groups. Any other parent fails this cast.
        GridComponent theComp = (GridComponent) getDialogParent();
        PersonContact currentPC = PersonContact.getCurrentPersonContact();
        boolean noAdmin = !SecurityContext.isAdmin();
		for (FormGroup theGroup : theComp.getMarkedFormGroups()) {
			// Marked rows whose object is not a GovernedIssue are skipped.
			Object rowObject = getWrapperFromGroup(theGroup);
			if (rowObject instanceof GovernedIssue) {
				GovernedIssue theIssue = (GovernedIssue) rowObject;
				// A non-admin keeps only issues whose responsible is the current contact; admins keep
				// all marked issues.
				if (noAdmin && (currentPC == null || ! currentPC.equals(theIssue.getResponsible()))) {
					continue;
				}
				theIssues.add(theIssue);
			}
        }
        // The collected issue list is passed both as the options and as the initial value, so
        // every kept issue starts out selected.
        theFC.addMember(FormFactory.newSelectField(FIELD_ISSUES, theIssues, true, theIssues, true, false, null));

        // All active committees are offered, and none is selected at first.
        SelectField theCommitteeField = FormFactory.newSelectField(FIELD_COMMITTEE, CommitteeFactory.getInstance().getAllActiveCommittees(), false, Collections.emptyList(), true, false, null);
        theFC.addMember(theCommitteeField);
        // The meeting field starts with no options and no selection. Only
        // CommitteeSelectionListener fills it.
        SelectField theMeetingField = FormFactory.newSelectField(FIELD_MEETING, Collections.emptyList(), false, Collections.emptyList(), true, true, null);
        theFC.addMember(theMeetingField);
        
        // The listener is attached before the committee preselection, so a committee chosen there
        // already fills the meeting options.
        theCommitteeField.addValueListener(new CommitteeSelectionListener(getModel(), theMeetingField));
        CommitteeUtil.preselectSingleOption(theCommitteeField);
        
        return theFC;
    }
    
    /**
     * Returns the row object that the grid stores in each form group under
     * GridComponent.PROP_ATTRIBUTED.
     */
    private Object getWrapperFromGroup(FormGroup aGroup) {
		return aGroup.get(GridComponent.PROP_ATTRIBUTED);
    }

	/**
	 * @see com.cyrarix.mig.html.layout.LayoutComponent#becomingInvisible()
	 */
	@Override
	protected void becomingInvisible() {
		super.becomingInvisible();
		// The form context is dropped on hiding, so the issue list from this showing is not kept
		// for the next one.
		removeFormContext();
	}

    /**
     * Additionally supports a <code>null</code> model value.
     * 
     * @see com.cyrarix.mig.html.layout.LayoutComponent#supportsInternalModel(java.lang.Object)
     */
    @Override
    protected boolean supportsInternalModel(Object anObject) {
    	// A null model is accepted, which CommitteeSelectionListener handles as having no
    	// DecisionTarget.
    	return anObject == null || super.supportsInternalModel(anObject);
    }

    /**
	 * @see com.cyrarix.layout.form.component.FormComponent#registerCommand(CommandHandler)
	 */
	@Override
	public boolean registerCommand(CommandHandler newCommand) {
		boolean registerCommand = super.registerCommand(newCommand);
		if (registerCommand) {
			// The submit button is registered only when the base registration succeeded. The
			// returned flag reflects both registrations.
			registerCommand = registerButtonCommand(CommandHandlerFactory.getInstance().getHandler(SubmitSelectedIssuesCommand.COMMAND_ID));
		}
		return registerCommand;
	}
}
