package com.cyrarix.committee.model.governedobject.impl;

import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionMemoFactory;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.meeting.MeetingCalculator;
import com.cyrarix.committee.model.scenario.ScenarioElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates issues, and the decision memos their scenario asks for.
 */
public class GovernedIssueFactory extends AbstractGovernedObjectFactory {

	/**
	 * Creates the factory of issues.
	 */
	public GovernedIssueFactory() {
		super("GovernedIssue");
	}

	/**
	 * Creates an automatic memo for each given scenario element and each element that leads to
	 * one of them, unless the target has one for that element; links each memo to the memos of
	 * its successor elements; then lets the allocation find their meetings.
	 */
	public void createDecisionMemosAndMeetings(DecisionTarget aTarget, Collection<ScenarioElement> someElements) {
		Map<ScenarioElement, DecisionMemo> memos = new LinkedHashMap<>();
		for (DecisionMemo memo : aTarget.getMemos()) {
			if (memo.getScenarioElement() != null) {
				memos.put(memo.getScenarioElement(), memo);
			}
		}
		List<ScenarioElement> involved = new ArrayList<>(someElements);
		for (int n = 0; n < involved.size(); n++) {
			ScenarioElement element = involved.get(n);
			for (ScenarioElement candidate : element.getScenarioElementsOfScenario()) {
				if (candidate.getSuccessors().contains(element) && !involved.contains(candidate)) {
					involved.add(candidate);
				}
			}
		}
		for (ScenarioElement element : involved) {
			if (!memos.containsKey(element)) {
				DecisionMemo memo = DecisionMemoFactory.getInstance().createNewDecisionMemo(aTarget);
				memo.setValue("scenarioElement", element);
				memo.setValue("isManual", Boolean.FALSE);
				memo.setCommittee(element.getCommittee());
				memo.setState("decisionMemo.state.automaticallyOpen");
				memos.put(element, memo);
			}
		}
		for (ScenarioElement element : involved) {
			List<DecisionMemo> successors = new ArrayList<>();
			for (ScenarioElement successor : element.getSuccessors()) {
				if (involved.contains(successor)) {
					successors.add(memos.get(successor));
				}
			}
			memos.get(element).setValue("successors", successors);
		}
		MeetingCalculator.INSTANCE.calculateAndSetAllocations(aTarget);
	}
}
