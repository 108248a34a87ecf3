package com.cyrarix.committee.layout.decision;

import com.cyrarix.tool.execution.ExecutabilityRule;

/**
 * Creation of {@link com.cyrarix.committee.model.decision.DecisionMemo}s; here only the rule
 * deciding when a memo may be created, which the screens creating memos refine.
 */
public class NewDecisionMemoComponent {

	/**
	 * Rule of the commands creating a decision memo.
	 */
	public abstract static class NewDecisionMemoExecRule implements ExecutabilityRule {
		// the refining screens decide
	}
}
