/*
 * Handles submitting issues from SubmitIssuesComponent. The form is validated first. Then, in one
 * knowledge-base transaction, a manually assigned decision memo is created for each selected issue
 * and the chosen meeting. An issue is skipped if one of its active memos already points to that
 * meeting. The transaction is committed only if at least one memo was created. Afterwards the
 * marked checkboxes of the parent grid are cleared.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.base.services.simpleajax.AJAXCommandHandler;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionMemoFactory;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.knowledge.service.KnowledgeBaseException;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.service.Transaction;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.util.error.TopLogicException;

import java.util.List;
import java.util.Map;

/**
 * {@link CommandHandler} fuer das Einreichen von ausgewaehlten Issues.
 */
public class SubmitSelectedIssuesCommand extends AJAXCommandHandler {

    /** Command-ID fuer dieses Command */
    public static final String COMMAND_ID = "submitSelectedIssues";

    /**
     * Create a {@link SubmitSelectedIssuesCommand} from configuration.
     */
    public SubmitSelectedIssuesCommand(InstantiationContext context, AJAXCommandHandler.Config config) {
        super(context, config);
    }

    /**
     * @see com.cyrarix.base.services.simpleajax.AJAXCommandHandler#handleCommand(com.cyrarix.layout.DisplayContext,
     *      com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object, java.util.Map)
     */
    public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model,
                                       Map<String, Object> someArguments) {
        FormComponent theComp = (FormComponent) aComponent;
        FormContext theContext = theComp.getFormContext();

        // If validation fails, no transaction is opened and the field errors are returned instead.
        if (theContext.checkAll()) {
			try {
				// The transaction is closed by try-with-resources on every path, including commit,
				// rollback and exceptions.
				try (Transaction theTX = KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase().beginTransaction()) {
					boolean isAdded = false;
					FormContext theFC = ((SubmitIssuesComponent) aComponent).getFormContext();
					CommitteeMeeting theMeeting =
						(CommitteeMeeting) ((SelectField) theFC.getField(SubmitIssuesComponent.FIELD_MEETING))
						.getSingleSelection();
					List<GovernedIssue> theIssues =
						((SelectField) theFC.getField(SubmitIssuesComponent.FIELD_ISSUES)).getSelection();
					for (GovernedIssue theIssue : theIssues) {
						// The |= operator evaluates createDecisionMemo for every issue and records
						// whether any memo was created. For example, issues A (new) and B (already
						// assigned) give true.
						isAdded |= createDecisionMemo(theIssue, theMeeting);
					}
					if (isAdded) {
						theTX.commit();
					} else {
						// Nothing new was created, for example when every selected issue already
						// had an active memo for this meeting, so the transaction is rolled back.
						theTX.rollback();
					}
				} catch (KnowledgeBaseException ex) {
					// A knowledge-base failure returns an error with the component's
					// submitissue.failed key, and the grid checkboxes stay marked.
					HandlerResult theResult = new HandlerResult();
					theResult.addError(ResKey.message(aComponent.getResPrefix().key("submitissue.failed"),
							ex.getLocalizedMessage()));
					return theResult;
				}
				((GridComponent) aComponent.getDialogParent()).clearAllMarkedCheckboxes();
            }
			catch (Exception wex) {
				// Any other failure, including one from clearing the checkboxes, is wrapped in a
				// TopLogicException.
				throw new TopLogicException(SubmitSelectedIssuesCommand.class, "submitissue.create.failed", wex);
            }
            return new HandlerResult(true);
        } else {
			HandlerResult theResult = new HandlerResult();
			AbstractApplyCommandHandler.fillHandlerResultWithErrors(theContext, theResult);
			theComp.invalidateButtons();
			// The dialog stays open so the user can correct the fields.
			theResult.setCloseDialog(false);
			return theResult;
        }
    }
    

	/**
	 * Create a new {@link DecisionMemo} if there is no one for this issue an meeting.
	 * 
	 * @param anIssue
	 *        the deciding issue.
	 * @param aMeeting
	 *        the meeting where the issue is to be handled.
	 * @return whether a new decision memo was created.
	 */
	private boolean createDecisionMemo(GovernedIssue anIssue, CommitteeMeeting aMeeting) {
		for (DecisionMemo theActiveMemo : anIssue.getActiveMemos()) {
			// Meetings are compared by identity.
			if (aMeeting == theActiveMemo.getMeeting()) {
				return false;
			}
		}
		DecisionMemo theMemo = DecisionMemoFactory.getInstance().createNewDecisionMemo(anIssue);
		theMemo.setCommittee(aMeeting.getCommittee());
		theMemo.setMeeting(aMeeting);
		// The new memo is flagged as manual and named after its issue.
		theMemo.setState("decisionMemo.state.manualAssigned");
		theMemo.setValue("name", anIssue.getName());
		theMemo.setValue("isManual", Boolean.TRUE);
		return true;
	}
}
