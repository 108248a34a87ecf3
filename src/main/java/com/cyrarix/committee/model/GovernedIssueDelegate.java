/*
 * Static helpers that governed issue classes delegate to, with the issue passed in as a parameter
 * typed by the role it plays (Wrapper, DecisionTarget, MaturityAware, LinkedObject or
 * GovernedTaskHolder). Some read raw attributes by name ("scenarioElements", "srcMeeting",
 * "versions", "crossReferences") and cast the result, some forward to singleton managers or to
 * static DecisionMemo lookups, and a few build on each other. getNextMeeting picks from
 * getCurrentMemos, getMemo scans issue.getMemos(), and getOpenTasks filters object.getTasks(). The
 * class keeps no state apart from the attachment kind constant.
 */
package com.cyrarix.committee.model;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.governedobject.GovernedTaskHolder;
import com.cyrarix.committee.model.governedobject.GovernedTaskManager;
import com.cyrarix.committee.model.governedobject.impl.DeadlineStateManager;
import com.cyrarix.committee.model.linking.LinkedObject;
import com.cyrarix.committee.model.maturity.MaturityAware;
import com.cyrarix.committee.model.maturity.MaturityStateManager;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.committee.model.version.TaggedVersionManager;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.util.error.TopLogicException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Shared implementation of governed objects.
 */
public class GovernedIssueDelegate {

	/** Attachment kind for attaching versions of an issue. */
	public static final String ATTACHMENT_KIND = "committee.governedobject.issue.version";

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getDeadlineForLastMeeting()}
	 */
	public static Date getDeadlineForLastMeeting(MaturityAware object) {
		// The expected date takes precedence over the planned one, and the result is null only
		// when both are unset.
		Date date = object.getDateExpected();
		return date != null ? date : object.getDatePlanned();
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getScenarioElements()}
	 */
	public static Collection<ScenarioElement> getScenarioElements(Wrapper object) {
		// The raw attribute collection is returned through an unchecked cast, and
		// getTargetScenarioElements reads this same attribute.
		return (Collection) object.getValue("scenarioElements");
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getCurrentMemos()}
	 */
	public static List<DecisionMemo> getCurrentMemos(DecisionTarget object) {
		// The current memos also drive getNextMeeting below.
		return DecisionMemo.getCurrentMemos(object);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getSourceMeeting()}
	 */
	public static CommitteeMeeting getSourceMeeting(Wrapper object) {
		return (CommitteeMeeting) object.getValue("srcMeeting");
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getNextMeeting()}
	 */
	public static List<CommitteeMeeting> getNextMeeting(DecisionTarget object) {
		// The result is the meeting with the earliest start among the current memos, for example
		// memos whose meetings start at 10, 3 and 7 give 10, then 3, and 3 is kept.
		CommitteeMeeting theNextMeeting = null;
		for (DecisionMemo theMemo : getCurrentMemos(object)) {
			CommitteeMeeting theMeeting = theMemo.getMeeting();
			// Whatever the first memo's meeting is, it is taken as the starting point, and if it
			// is null the next memo's meeting is taken instead.
			if (theNextMeeting == null) {
				theNextMeeting = theMeeting;
				continue;
			}
			// Memos without a meeting are skipped, and a meeting with an equal start does not
			// replace the earlier one.
			if (theMeeting != null && theMeeting.getStart().before(theNextMeeting.getStart())) {
				theNextMeeting = theMeeting;
			}
		}
		// The list holds at most one meeting and is empty when no current memo has a meeting.
		return (theNextMeeting != null) ? Collections.singletonList(theNextMeeting) : Collections.<CommitteeMeeting>emptyList();
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getMaturity()}
	 */
	public static Collection<FastListElement> getMaturity(MaturityAware object) {
		// Maturity is computed by MaturityStateManager on each call rather than read from an
		// attribute.
		return MaturityStateManager.getInstance().calculateMaturity(object);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getDeadlineState()}
	 */
	public static Collection<FastListElement> getDeadlineState(DecisionTarget object) {
		// The deadline state is likewise calculated on demand by DeadlineStateManager.
		return DeadlineStateManager.getInstance().calculateDeadlineState(object);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getActiveMemos()}
	 */
	public static List<DecisionMemo> getActiveMemos(DecisionTarget issue) {
		return DecisionMemo.getActiveMemos(issue);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getMemos()}
	 */
	public static Collection<DecisionMemo> getMemos(DecisionTarget issue) {
		return DecisionMemo.getMemos(issue);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getMemo(ScenarioElement)}
	 */
	public static DecisionMemo getMemo(ScenarioElement element, DecisionTarget issue) {
        // The memo is matched by identity (==) of its scenario element, and the first match in
        // getMemos order wins.
        for (DecisionMemo memo : issue.getMemos()) {
        	if (memo.getScenarioElement() == element) {
        		return memo;
        	}
        }
        // An unmatched element raises TopLogicException, so callers never receive null here.
        throw new TopLogicException(GovernedIssueDelegate.class, "No DecisionMemo found for committe " + element + " and issue " + issue);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedIssue#getVersions()}
	 */
	public static List<TaggedVersion> getVersions(Wrapper issue) {
		// The "versions" attribute is narrowed to TaggedVersion elements by
		// CollectionUtil.copyOnly before being turned into a list.
		return CollectionUtil.toList(CollectionUtil.copyOnly(TaggedVersion.class,
				(Collection) issue.getValue("versions")));
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.governedobject.GovernedObject#getCrossReferences()}
	 */
	public static List<Wrapper> getCrossReferences(Wrapper issue) {
		// The cross references are viewed as Wrapper elements by dynamicCastView and then turned
		// into a list.
		return CollectionUtil.toList(CollectionUtil.dynamicCastView(Wrapper.class,
				(Collection) issue.getValue("crossReferences")));
	}
    /**
     * Implementation of
     * {@link com.cyrarix.committee.model.linking.LinkedObject#getTasks()}
     */
	public static List<GovernedTask> getTasks(LinkedObject issue) {
        // Tasks come from the links kept by GovernedTaskManager, not from an attribute of the
        // issue.
        return GovernedTaskManager.getInstance().getLinkedObjects(issue);
	}

	/**
	 * Implementation of
	 * {@link GovernedTaskHolder#getOpenTasks()}
	 */
	public static List<GovernedTask> getOpenTasks(GovernedTaskHolder object) {
		// Each call builds a new list, keeps getTasks order and drops every task whose
		// isFinalState is true, so three tasks with one finished give two.
		ArrayList<GovernedTask> res = new ArrayList<>();
		for (GovernedTask task : object.getTasks()) {
			if (!task.isFinalState()) {
				res.add(task);
			}
		}
		return res;
	}

	/**
	 * The target scenario elements for this governed object.
	 * 
	 * @see com.cyrarix.committee.model.governedobject.GovernedObject#getTargetScenarioElements()
	 */
	public static Collection<ScenarioElement> getTargetScenarioElements(Wrapper issue) {
		// This reads the same attribute as getScenarioElements.
		return (Collection) issue.getValue("scenarioElements");
	}

	/**
	 * Implementation of {@link com.cyrarix.committee.model.attachment.AttachmentAware#getAttachmentKinds(CommitteeMeeting)}
	 */
	public static List<String> getAttachmentKinds(CommitteeMeeting aMeeting, Wrapper issue) {
		// The meeting and the issue are ignored, so every issue offers exactly the one kind
		// ATTACHMENT_KIND.
		return Collections.<String>singletonList(ATTACHMENT_KIND);
	}

	/**
	 * Implementation of
	 * {@link com.cyrarix.committee.model.attachment.AttachmentAware#getPossibleAttachments(CommitteeMeeting, String)}
	 */
	public static List<Wrapper> getPossibleAttachments(CommitteeMeeting aMeeting, String aKind, Wrapper issue) {
		// The meeting and kind are ignored. Each TaggedVersion linked to the issue through
		// TaggedVersionManager contributes its versioned tagged object, in manager order.
		List<Wrapper> historicWrappers = new ArrayList<>();
		for (TaggedVersion version : TaggedVersionManager.getInstance().getLinkedObjects(issue)) {
			historicWrappers.add(version.getVersionedTaggedObject());
		}
		return historicWrappers;
	}

}
