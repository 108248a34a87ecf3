package com.cyrarix.committee.model.scenario;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

/**
 * The link from a {@link ScenarioElement} to a successor, with the advance in working days the
 * successor needs.
 */
public class ScenarioConnection extends AttributedWrapper {

	/**
	 * Creates a {@link ScenarioConnection} for the given {@link KnowledgeObject}.
	 */
	public ScenarioConnection(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * The element that follows.
	 */
	public ScenarioElement getSuccessor() {
		return (ScenarioElement) getValue("successor");
	}

	/**
	 * The working days between the meetings of the two elements.
	 */
	public Long getAdvance() {
		return getLong("advance");
	}
}
