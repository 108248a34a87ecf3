package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.GovernedIssueDelegate;
import com.cyrarix.committee.model.attachment.AttachmentAware;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.maturity.MaturityAware;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * An issue ("Thema") held by a structure element, decided on by committees through decision
 * memos and worked on through tasks.
 */
public class GovernedIssue extends AttributedWrapper
		implements GovernedObject, GovernedIssueCore, DecisionTarget, GovernedTaskHolder, GovernedTarget, MaturityAware,
		AttachmentAware {

	/**
	 * Creates a {@link GovernedIssue} for the given {@link KnowledgeObject}.
	 */
	public GovernedIssue(KnowledgeObject ko) {
		super(ko);
	}

	@Override
	public Wrapper getHolder() {
		return (Wrapper) getValue("issueHolder");
	}

	@Override
	public String getDescription() {
		return getString("description");
	}

	@Override
	public Date getDatePlanned() {
		return getDate("datePlanned");
	}

	@Override
	public Date getDateExpected() {
		return getDate("dateExpected");
	}

	@Override
	public PersonContact getResponsible() {
		return (PersonContact) getValue("responsible");
	}

	@Override
	public FastListElement getGovernedState() {
		return (FastListElement) getValue("state");
	}

	@Override
	public void setGovernedState(FastListElement aState) {
		setValue("state", aState);
	}

	@Override
	public FastListElement getInitialState() {
		return FastListElement.getElementByName("committee.governedobject.state.init");
	}

	@Override
	public boolean isFinalState() {
		return getGovernedState() != null && FINAL_STATES.contains(getGovernedState().getName());
	}

	@Override
	public List<Wrapper> getCrossReferences() {
		return GovernedIssueDelegate.getCrossReferences(this);
	}

	@Override
	public Collection<DecisionMemo> getMemos() {
		return GovernedIssueDelegate.getMemos(this);
	}

	@Override
	public List<DecisionMemo> getActiveMemos() {
		return GovernedIssueDelegate.getActiveMemos(this);
	}

	@Override
	public List<DecisionMemo> getCurrentMemos() {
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
		return GovernedIssueDelegate.getOpenTasks(this);
	}

	@Override
	public CommitteeMeeting getSourceMeeting() {
		return GovernedIssueDelegate.getSourceMeeting(this);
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
