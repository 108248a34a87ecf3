package com.cyrarix.committee.model.governedobject.impl;

import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tells how far the committees of a decision target got: the states of its current memos'
 * meetings.
 */
public class DeadlineStateManager {

	private static final DeadlineStateManager INSTANCE = new DeadlineStateManager();

	/**
	 * The single instance.
	 */
	public static DeadlineStateManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The states of the meetings of the target's current memos, in the memos' order.
	 */
	public Collection<FastListElement> calculateDeadlineState(DecisionTarget aTarget) {
		List<FastListElement> result = new ArrayList<>();
		for (DecisionMemo memo : aTarget.getCurrentMemos()) {
			if (memo.getMeeting() != null) {
				result.add(memo.getMeeting().getState());
			}
		}
		return result;
	}
}
