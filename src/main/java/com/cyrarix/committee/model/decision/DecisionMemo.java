package com.cyrarix.committee.model.decision;

import com.cyrarix.committee.model.attachment.Attachment;
import com.cyrarix.committee.model.attachment.AttachmentHolder;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.governedobject.GovernedTaskHolder;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A decision memo: a {@link DecisionTarget} on the agenda of a committee, in one of its meetings.
 * 
 * <p>
 * Its state is an entry of the list <code>decisionMemo.state</code>. Automatic memos come from the
 * scenario of their target and get their meeting from the allocation; manual memos are made by
 * hand.
 * </p>
 */
public class DecisionMemo extends AttributedWrapper implements AttachmentHolder {

	/** Names of the states of a decided memo. */
	public static final List<String> FINAL_STATES = Collections.unmodifiableList(
		Arrays.asList("decisionMemo.state.deferred", "decisionMemo.state.approved", "decisionMemo.state.rejected"));

	/**
	 * Creates a {@link DecisionMemo} for the given {@link KnowledgeObject}.
	 */
	public DecisionMemo(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * All memos of the given target.
	 */
	@SuppressWarnings("unchecked")
	public static List<DecisionMemo> getMemos(DecisionTarget aTarget) {
		return new ArrayList<>((Collection<DecisionMemo>) CommitteeUtil.getLinkedObjects("DecisionMemo.all", "target", aTarget));
	}

	/**
	 * The memos of the given target that no follow-up memo has replaced.
	 */
	public static List<DecisionMemo> getCurrentMemos(DecisionTarget aTarget) {
		List<DecisionMemo> result = new ArrayList<>();
		for (DecisionMemo memo : getMemos(aTarget)) {
			if (memo.getFollowUp() == null) {
				result.add(memo);
			}
		}
		return result;
	}

	/**
	 * The memos of the given target still to be decided: neither decided nor skipped.
	 */
	public static List<DecisionMemo> getActiveMemos(DecisionTarget aTarget) {
		List<DecisionMemo> result = new ArrayList<>();
		for (DecisionMemo memo : getMemos(aTarget)) {
			if (!memo.isSkipped() && (memo.getState() == null || !FINAL_STATES.contains(memo.getState().getName()))) {
				result.add(memo);
			}
		}
		return result;
	}

	/**
	 * The object decided on.
	 */
	public DecisionTarget getTarget() {
		return (DecisionTarget) getValue("target");
	}

	/**
	 * The committee deciding.
	 */
	public Committee getCommittee() {
		return (Committee) getValue("committee");
	}

	/**
	 * @see #getCommittee()
	 */
	public void setCommittee(Committee aCommittee) {
		setValue("committee", aCommittee);
	}

	/**
	 * The meeting the memo is on the agenda of, <code>null</code> if none yet.
	 */
	public CommitteeMeeting getMeeting() {
		return (CommitteeMeeting) getValue("meeting");
	}

	/**
	 * @see #getMeeting()
	 */
	public void setMeeting(CommitteeMeeting aMeeting) {
		setValue("meeting", aMeeting);
	}

	/**
	 * The start of the memo's meeting is its date; the value is not stored.
	 */
	@Override
	public Object getValue(String attribute) {
		if ("meetingDate".equals(attribute)) {
			return getMeeting() == null ? null : getMeeting().getStart();
		}
		return super.getValue(attribute);
	}

	/**
	 * The state of the memo.
	 */
	public FastListElement getState() {
		return (FastListElement) getValue("state");
	}

	/**
	 * Sets the state of the given name.
	 */
	public void setState(String aStateName) {
		setValue("state", FastListElement.getElementByName(aStateName));
	}

	/**
	 * Who is responsible for the memo.
	 */
	public PersonContact getResponsible() {
		return (PersonContact) getValue("responsible");
	}

	/**
	 * The planned duration on the agenda in minutes.
	 */
	public Long getDuration() {
		return getLong("duration");
	}

	/**
	 * @see #getDuration()
	 */
	public void setDuration(Long aDuration) {
		setValue("duration", aDuration);
	}

	/**
	 * The memo that continues this deferred one in a later meeting.
	 */
	public DecisionMemo getFollowUp() {
		return (DecisionMemo) getValue("followUp");
	}

	/**
	 * @see #getFollowUp()
	 */
	public void setFollowUp(DecisionMemo aFollowUp) {
		setValue("followUp", aFollowUp);
		if (aFollowUp != null) {
			aFollowUp.setValue("followUpFrom", this);
		}
	}

	/**
	 * The scenario element of the committee the memo was made for.
	 */
	public ScenarioElement getScenarioElement() {
		return (ScenarioElement) getValue("scenarioElement");
	}

	/**
	 * The memos that follow this one in the scenario.
	 */
	@SuppressWarnings("unchecked")
	public Collection<DecisionMemo> getSuccessors() {
		return (Collection<DecisionMemo>) getValue("successors");
	}

	/**
	 * The tasks of the target that came out of the memo's meeting.
	 */
	public Collection<GovernedTask> getTasks() {
		List<GovernedTask> result = new ArrayList<>();
		if (getTarget() instanceof GovernedTaskHolder) {
			for (GovernedTask task : ((GovernedTaskHolder) getTarget()).getTasks()) {
				if (getMeeting() != null && task.getSourceMeeting() == getMeeting()) {
					result.add(task);
				}
			}
		}
		return result;
	}

	/**
	 * Whether the memo was made by hand.
	 */
	public boolean isManual() {
		return Utils.getbooleanValue(getValue("isManual"));
	}

	private boolean hasState(String aName) {
		return getState() != null && aName.equals(getState().getName());
	}

	/**
	 * Whether the allocation sets the memo's meeting: its state is automatically open or assigned.
	 */
	public boolean isAutomatic() {
		return hasState("decisionMemo.state.automaticallyOpen") || hasState("decisionMemo.state.automaticallyAssigned");
	}

	/**
	 * Whether the memo {@link #isAutomatic() is automatic} or has no state yet.
	 */
	public boolean isAutomaticOrNull() {
		return getState() == null || isAutomatic();
	}

	/**
	 * Whether the memo is skipped.
	 */
	public boolean isSkipped() {
		return hasState("decisionMemo.state.skipped");
	}

	/**
	 * Whether the memo is a skipped memo of the scenario.
	 */
	public boolean isAutomaticallySkipped() {
		return isSkipped() && !isManual();
	}

	/**
	 * Whether the memo is deferred.
	 */
	public boolean isDeferred() {
		return hasState("decisionMemo.state.deferred");
	}

	/**
	 * Whether a meeting was chosen for the memo by hand.
	 */
	public boolean isManualAssigned() {
		return hasState("decisionMemo.state.manualAssigned");
	}

	/**
	 * Whether the memo waits for a meeting chosen by hand.
	 */
	public boolean isManualOpen() {
		return hasState("decisionMemo.state.manualOpen");
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<Attachment> getAttachments() {
		return (Collection<Attachment>) getValue("attachments");
	}

	@Override
	public void setAttachments(Collection<Attachment> someAttachments) {
		setValue("attachments", someAttachments);
	}

	@Override
	public void addAttachment(Attachment anAttachment) {
		if (anAttachment != null) {
			AttributeOperations.addValue(this, "attachments", anAttachment);
		}
	}

	@Override
	public void removeAttachment(Attachment anAttachment) {
		Collection<Attachment> attachments = getAttachments();
		attachments.remove(anAttachment);
		setAttachments(attachments);
	}
}
