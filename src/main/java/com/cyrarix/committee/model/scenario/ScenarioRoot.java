package com.cyrarix.committee.model.scenario;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

/**
 * The root of all {@link Scenario}s.
 */
public class ScenarioRoot extends AttributedWrapper {

	/**
	 * Creates a {@link ScenarioRoot} for the given {@link KnowledgeObject}.
	 */
	public ScenarioRoot(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * A new scenario of the given name below this root.
	 */
	public Scenario createScenario(String aName) {
		Scenario scenario = (Scenario) ScenarioStructFactory.getInstance().createNewWrapper("Scenario");
		scenario.setValue("name", aName);
		scenario.setValue("root", this);
		return scenario;
	}
}
