package com.cyrarix.committee.layout.decision;

import com.cyrarix.committee.model.decision.DecisionMemo;

import java.util.List;

/**
 * A utility interface that declares the method to get the list of {@link DecisionMemo}s.
 */
public interface DecisionMemoAware {

    /**
     * @return a <code>List<DecisionMemo></code>.
     */
    List<DecisionMemo> getDecisionMemos();

}
