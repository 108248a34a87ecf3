package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;

/**
 * What an issue offers to its views: state and holder; committees decide on it.
 */
public interface GovernedIssueCore extends GovernedObjectCore, DecisionTarget {

	/**
	 * @see GovernedObject#getGovernedState()
	 */
	FastListElement getGovernedState();

	/**
	 * The structure element holding the issue.
	 */
	Wrapper getHolder();
}
