/*
 * Backs a committee meeting with a knowledge object whose attributes hold dates, state, owner and
 * responsibles. The agenda is built from the memos whose "meeting" references this meeting, ranked
 * by the list stored in "decisionMemos", and getValue is overridden so reading "decisionMemos"
 * yields that agenda. State checks compare state names from committee.meeting.state.
 */
package com.cyrarix.committee.model.meeting;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Business object of a {@link CommitteeMeeting}.
 */
public class CommitteeMeetingImpl extends AttributedWrapper implements CommitteeMeeting {

	/**
	 * Creates a {@link CommitteeMeetingImpl} for the given {@link KnowledgeObject}.
	 */
	public CommitteeMeetingImpl(KnowledgeObject ko) {
		super(ko);
	}

	@Override
	public Wrapper getOwner() {
		return (Wrapper) getValue("owner");
	}

	@Override
	public Committee getCommittee() {
		// The owner is cast to Committee, so an owner of another type fails here.
		return (Committee) getOwner();
	}

	@Override
	public Date getStart() {
		return getDate("startDate");
	}

	@Override
	public Date getEnd() {
		return getDate("endDate");
	}

	@Override
	public void setStartEnd(Date aStart, Date anEnd) {
		// Start and end are written as given, without checking their order; a null end keeps the
		// meeting pending for DecisionUtil.getPendingMeetings.
		setValue("startDate", aStart);
		setValue("endDate", anEnd);
	}

	@Override
	public FastListElement getState() {
		return (FastListElement) getValue("state");
	}

	/**
	 * The memos on the meeting's agenda: those referencing it as their meeting, in the order of
	 * the agenda; memos not ordered yet come last.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DecisionMemo> getDecisionMemos() {
		// Membership comes from the memos' back reference; a memo listed in the stored order but
		// pointing to another meeting is left out.
		List<DecisionMemo> memos = new ArrayList<>((Collection<DecisionMemo>) CommitteeUtil.getLinkedObjects("DecisionMemo.all", "meeting", this));
		// super.getValue is needed here: this class's getValue would call getDecisionMemos again
		// and recurse without end.
		final List<DecisionMemo> order = (List<DecisionMemo>) super.getValue("decisionMemos");
		Collections.sort(memos, new Comparator<DecisionMemo>() {
			@Override
			public int compare(DecisionMemo aMemo, DecisionMemo anOther) {
				return Integer.compare(position(aMemo), position(anOther));
			}

			private int position(DecisionMemo aMemo) {
				// For order [B, A] and memos A, B, C, positions are 1, 0 and Integer.MAX_VALUE,
				// giving B, A, C; the sort is stable, so unordered memos keep their found order.
				return order.contains(aMemo) ? order.indexOf(aMemo) : Integer.MAX_VALUE;
			}
		});
		return memos;
	}

	/**
	 * The memos of the meeting are those on its agenda, see {@link #getDecisionMemos()}.
	 */
	@Override
	public Object getValue(String attribute) {
		return "decisionMemos".equals(attribute) ? getDecisionMemos() : super.getValue(attribute);
	}

	/**
	 * Puts the memo at the end of the meeting's agenda.
	 */
	@Override
	public void addDecisionMemo(DecisionMemo aMemo) {
		// Setting the meeting first gives the memo the back reference getDecisionMemos filters on;
		// the stored value then ranks it.
		aMemo.setMeeting(this);
		AttributeOperations.addValue(this, "decisionMemos", aMemo);
	}

	private boolean hasState(String aName) {
		return getState() != null && aName.equals(getState().getName());
	}

	@Override
	public boolean isInit() {
		return hasState("committee.meeting.state.init");
	}

	@Override
	public boolean isFinished() {
		return hasState("committee.meeting.state.finished");
	}

	@Override
	public void close() {
		// Once finished, the meeting drops out of DecisionUtil.getAllMeetings and with it out of
		// the pending and unmemorized lists.
		setValue("state", FastListElement.getElementByName("committee.meeting.state.finished"));
	}

	@Override
	public void reOpen(FastListElement aState) {
		setValue("state", aState);
	}

	@Override
	public CommitteeMeeting getClosedOrCurrent() {
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<GovernedIssueCore> getCreatedLops() {
		// The created issues are those whose "srcMeeting" references this meeting.
		return (Collection<GovernedIssueCore>) CommitteeUtil.getLinkedObjects("governedObject.issue", "srcMeeting", this);
	}

	@Override
	public PersonContact getResponsible() {
		return (PersonContact) getValue("responsible");
	}

	@Override
	public PersonContact getSecondResponsible() {
		return (PersonContact) getValue("secondResponsible");
	}

	@Override
	public String getLocation() {
		return getString("location");
	}

	@Override
	public String getDescription() {
		return getString("description");
	}
}
