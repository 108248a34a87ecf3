package com.cyrarix.committee.model.decision;

import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * An object committees decide on through {@link DecisionMemo}s.
 */
public interface DecisionTarget extends Wrapper {

	/**
	 * All memos of the target.
	 */
	Collection<DecisionMemo> getMemos();

	/**
	 * @see DecisionMemo#getActiveMemos(DecisionTarget)
	 */
	List<DecisionMemo> getActiveMemos();

	/**
	 * @see DecisionMemo#getCurrentMemos(DecisionTarget)
	 */
	List<DecisionMemo> getCurrentMemos();

	/**
	 * The date by which the last committee must have decided.
	 */
	Date getDeadlineForLastMeeting();

	/**
	 * The scenario elements of the target committees.
	 */
	Collection<ScenarioElement> getTargetScenarioElements();
}
