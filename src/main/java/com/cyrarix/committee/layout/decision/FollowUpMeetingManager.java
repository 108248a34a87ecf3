package com.cyrarix.committee.layout.decision;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionMemoFactory;
import com.cyrarix.committee.model.decision.DecisionUtil;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.util.Utils;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class for construction of a follow up meeting selection field
 * and for creation and deletion of follow up resultmemos. 
 */
public class FollowUpMeetingManager {
    /**
     * Created lazily by getInstance.
     */
    private static FollowUpMeetingManager singleton;

    
    
    /**
     * Creates a new FollowUpMeetingManager.
     * 
     */
    protected FollowUpMeetingManager() {
        super();
    }
    
    /**
     * Create a followup field with a {@link SelectField}.
     * 
     * @param aFieldName  the name of the <code>SelectField</code> to create
     * @param aMemo       the <code>DecisionMemo</code> to work on
     * @return  the newly created <code>SelectField</code>
     */
    public SelectField createFollowUpField(String aFieldName, DecisionMemo aMemo) {
		// The options are the unmemorized meetings that start after this memo's meeting. The
		// preselection is the meeting of an existing follow-up, otherwise the first option, or
		// null when there is none. The option comparator orders options by start date.
		List<CommitteeMeeting> theMeetings = findFollowUpMeetings(aMemo);
        SelectField theField = FormFactory.newSelectField(aFieldName, theMeetings, false, true);
		DecisionMemo theFollowUp = aMemo.getFollowUp();
        CommitteeMeeting theValue;
        if (theFollowUp != null) {
            theValue = theFollowUp.getMeeting();
        }
        else {
            theValue = theMeetings.size() > 0 ? theMeetings.get(0) : null;
        }
        theField.setAsSingleSelection(theValue);
        theField.setOptionComparator(new Comparator<Meeting>(){
            @Override
			public int compare(Meeting o1, Meeting o2) {
				return o1.getStart().compareTo(o2.getStart());
            }
        });
        return updateFollowupField(theField, aMemo.isDeferred());
    }
    
    /**
     * The field is only visible and editable for deferred memos, and it is never mandatory.
     */
    public SelectField updateFollowupField(SelectField aField, boolean isDeferred) {
        aField.setImmutable(!isDeferred);
        aField.setMandatory(false);
        aField.setVisible(isDeferred);
        return aField;
    }
    
    /**
     * Handle follow up for deferred memos either by creating a new <code>DecisionMemo</code> or by 
     * recreating the existing one.
     */
    public DecisionMemo handleFollowUpMeeting(DecisionMemo aMemo, SelectField aField) {
    	return handleFollowUpMeeting(aMemo, (CommitteeMeeting) aField.getSingleSelection());
    }
    
    /**
     * Handle follow up for deferred memos either by creating a new <code>DecisionMemo</code> or by
     * reusing the existing one.
     */
    public DecisionMemo handleFollowUpMeeting(DecisionMemo aMemo, CommitteeMeeting aFollowUpMeeting) {
        // A deferred memo gets its follow-up created or reused. For a memo that is not deferred,
        // any existing follow-up is deleted and null is returned.
        if (aMemo.isDeferred()) {
            return handleMemoDeferred(aMemo, aFollowUpMeeting);
        }
        else {
            handleMemoNotDeferred(aMemo);
            return null;
        }
    }
    
	protected List<CommitteeMeeting> findFollowUpMeetings(DecisionMemo aMemo) {
		Committee theCommittee = aMemo.getCommittee();
		CommitteeMeeting meeting = aMemo.getMeeting();
		// Memos without a meeting compare against the current time instead.
		Date theStart = meeting != null ? meeting.getStart() : new Date();
		List<CommitteeMeeting> theMeetings =
			DecisionUtil.getUnmemorizedMeetings(aMemo.getTarget(), theCommittee);
		Iterator<CommitteeMeeting> theIt = theMeetings.iterator();
		while (theIt.hasNext()) {
		    // Removes meetings that start at or before the reference date. The list returned by
		    // getUnmemorizedMeetings is changed in place, so it must be modifiable.
		    if (!theIt.next().getStart().after(theStart)) {
		        theIt.remove();
		    }
		}
		return theMeetings;
	}

    protected void handleMemoNotDeferred(DecisionMemo aMemo) {
		DecisionMemo theFollowUp = aMemo.getFollowUp();
        if (theFollowUp != null) {
            // if memo is not deferred then delete follow up memo
            deleteFollowUpMemo(theFollowUp);
        }
    }


    protected DecisionMemo handleMemoDeferred(DecisionMemo memo, CommitteeMeeting nextMeeting) {
		DecisionMemo alreadyDefered = memo.getFollowUp();
		if (alreadyDefered != null) {
			// If the follow-up is already in the chosen meeting (null-safe comparison), it is
			// kept. Otherwise it is deleted before a new one is created, so a memo keeps at most
			// one follow-up.
			if (Utils.equals(nextMeeting, alreadyDefered.getMeeting())) {
				return alreadyDefered;
			} else {
				deleteFollowUpMemo(alreadyDefered);
			}
		}

		// Without a chosen meeting no follow-up is created, since createFollowUpMemo reads its
		// committee.
		return nextMeeting == null ? null : createFollowUpMemo(memo, nextMeeting);
	}



	/**
     * Create a successor <code>DecisionMemo</code> for the target of the yet-to-be-deferred
     * <code>DecisionMemo</code> in the next meeting and link new memo with old one.
     * 
     */
    protected DecisionMemo createFollowUpMemo(DecisionMemo aMemo, CommitteeMeeting nextMeeting) {
		// The follow-up gets the original name plus " WVL", the committee of the next meeting, the
		// manual flag and the manualOpen state. The original memo is linked to it last.
		DecisionMemo theFollowUp = DecisionMemoFactory.getInstance().createNewDecisionMemo(aMemo.getTarget());
		// expand name by wvl marker
		theFollowUp.setValue("name", aMemo.getName() + " WVL");
		theFollowUp.setCommittee(nextMeeting.getCommittee());
		// Tag memo as manually created
		theFollowUp.setValue("isManual", true);
		// initialize with open state
		theFollowUp.setState("decisionMemo.state.manualOpen");
        theFollowUp.setMeeting(nextMeeting);
		aMemo.setFollowUp(theFollowUp);
        return theFollowUp;
    }
    /**
     * Delete follow up memo of yet-to-be-deferred <code>DecisionMemo</code> 
     * 
     */
    protected void deleteFollowUpMemo(DecisionMemo aMemo) {
        // Deletion goes through the delete command handler, so follow-ups are removed the same way
        // as with the delete command.
        DecisionEditComponent.DeleteDecisionCommandHandler theHandler = AbstractCommandHandler.newInstance(DecisionEditComponent.DeleteDecisionCommandHandler.class, "deleteDecisionMemo");
        theHandler.delete(aMemo);
    }
    
    /**
     * Returns the singleton instance of this class
     * 
     * @return  singleton instance of this class
     */
    public static FollowUpMeetingManager getInstance() {
        if (singleton == null) {
            singleton = new FollowUpMeetingManager();
        }
        return singleton;
    }
}
