/*
 * Maps a decision memo to its target wrapper and returns null for a null memo; INSTANCE is one
 * shared, stateless mapping.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.col.Mapping;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * Maps a {@link DecisionMemo} to its target.
 * 
 */
public class DecisionTargetMapper implements Mapping<DecisionMemo, Wrapper> {

	public static final Mapping<DecisionMemo, Wrapper> INSTANCE = new DecisionTargetMapper();

	@Override
	public Wrapper map(DecisionMemo aInput) {
		if (aInput != null)
			return aInput.getTarget();
		return null;
	}
}
