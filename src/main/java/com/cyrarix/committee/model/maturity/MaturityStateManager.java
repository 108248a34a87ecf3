package com.cyrarix.committee.model.maturity;

import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tells how mature an object is: the states of its current decision memos.
 */
public class MaturityStateManager {

	private static final MaturityStateManager INSTANCE = new MaturityStateManager();

	/**
	 * The single instance.
	 */
	public static MaturityStateManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The states of the object's current memos; none for an object committees don't decide on.
	 */
	public Collection<FastListElement> calculateMaturity(MaturityAware anObject) {
		List<FastListElement> result = new ArrayList<>();
		if (anObject instanceof DecisionTarget) {
			for (DecisionMemo memo : ((DecisionTarget) anObject).getCurrentMemos()) {
				result.add(memo.getState());
			}
		}
		return result;
	}
}
