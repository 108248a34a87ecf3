package com.cyrarix.committee.model.governedobject;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * A task held by an issue.
 */
public class GovernedTask extends AbstractGovernedObject {

	/**
	 * Creates a {@link GovernedTask} for the given {@link KnowledgeObject}.
	 */
	public GovernedTask(KnowledgeObject ko) {
		super(ko);
	}

	@Override
	public Wrapper getHolder() {
		return (Wrapper) getValue("taskHolder");
	}
}
