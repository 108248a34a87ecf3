/*
 * Wraps the knowledge object of an issue: the holder and expected date are read from its
 * attributes, while memos, tasks, versions, scenario elements, the last-meeting deadline and
 * attachment choices are each computed by a static GovernedIssueDelegate method that receives this
 * issue. Nothing is cached here, so each call asks the delegate again.
 */
package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.GovernedIssueDelegate;
import com.cyrarix.committee.model.attachment.AttachmentAware;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.maturity.MaturityAware;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * An issue ("Thema") held by a structure element, decided on by committees through decision
 * memos and worked on through tasks.
 */
public class GovernedIssue extends AbstractGovernedObject
		implements GovernedIssueCore, GovernedTaskHolder, MaturityAware, AttachmentAware {

	/**
	 * Creates a {@link GovernedIssue} for the given {@link KnowledgeObject}.
	 */
	public GovernedIssue(KnowledgeObject ko) {
		super(ko);
	}

	@Override
	public Wrapper getHolder() {
		// Issues reference their holder through "issueHolder", while tasks use "taskHolder"; a
		// stored value that is not a Wrapper fails the cast.
		return (Wrapper) getValue("issueHolder");
	}

	@Override
	public Date getDateExpected() {
		return getDate("dateExpected");
	}

	@Override
	public Collection<DecisionMemo> getMemos() {
		// DecisionUtil.getUnmemorizedMeetings removes the meeting of each of these memos from the
		// committee's open meetings.
		return GovernedIssueDelegate.getMemos(this);
	}

	@Override
	public List<DecisionMemo> getActiveMemos() {
		return GovernedIssueDelegate.getActiveMemos(this);
	}

	@Override
	public List<DecisionMemo> getCurrentMemos() {
		// MaturityStateManager and DeadlineStateManager read these current memos to derive the
		// issue's maturity and deadline states.
		return GovernedIssueDelegate.getCurrentMemos(this);
	}

	@Override
	public Date getDeadlineForLastMeeting() {
		return GovernedIssueDelegate.getDeadlineForLastMeeting(this);
	}

	@Override
	public Collection<ScenarioElement> getTargetScenarioElements() {
		return GovernedIssueDelegate.getTargetScenarioElements(this);
	}

	@Override
	public List<GovernedTask> getTasks() {
		return GovernedIssueDelegate.getTasks(this);
	}

	@Override
	public List<GovernedTask> getOpenTasks() {
		// Open tasks are those the delegate finds not in a final state, which for tasks means a
		// state named in FINAL_STATES.
		return GovernedIssueDelegate.getOpenTasks(this);
	}

	/**
	 * The tagged versions of the issue.
	 */
	public List<TaggedVersion> getVersions() {
		return GovernedIssueDelegate.getVersions(this);
	}

	@Override
	public List<String> getAttachmentKinds(CommitteeMeeting aMeeting) {
		return GovernedIssueDelegate.getAttachmentKinds(aMeeting, this);
	}

	@Override
	public List<Wrapper> getPossibleAttachments(CommitteeMeeting aMeeting, String aKind) {
		return GovernedIssueDelegate.getPossibleAttachments(aMeeting, aKind, this);
	}

	/**
	 * An issue never requires an attachment.
	 */
	@Override
	public boolean needsAttachment(CommitteeMeeting aMeeting, String aKind) {
		return false;
	}
}
