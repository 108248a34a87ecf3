package com.cyrarix.committee.model.decision;

import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.element.model.DynamicModelService;

/**
 * Creates {@link DecisionMemo}s.
 */
public class DecisionMemoFactory extends AbstractWrapperResolver {

	/**
	 * The factory registered for the structure "DecisionMemo".
	 */
	public static DecisionMemoFactory getInstance() {
		return (DecisionMemoFactory) DynamicModelService.getFactoryFor("DecisionMemo");
	}

	/**
	 * A new memo for the given target, named after it.
	 */
	public DecisionMemo createNewDecisionMemo(DecisionTarget aTarget) {
		DecisionMemo memo = (DecisionMemo) createNewWrapper("DecisionMemo");
		memo.setValue("target", aTarget);
		memo.setValue("targetType", aTarget.tType().getName());
		memo.setValue("name", aTarget.getName());
		return memo;
	}
}
