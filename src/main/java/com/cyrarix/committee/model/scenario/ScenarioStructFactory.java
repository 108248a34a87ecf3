package com.cyrarix.committee.model.scenario;

import com.cyrarix.element.meta.kbbased.AbstractElementFactory;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import java.util.List;

/**
 * Factory of the scenario structure: its root, scenarios, elements and connections.
 */
public class ScenarioStructFactory extends AbstractElementFactory {

	/**
	 * The factory registered for the structure "ScenarioStruct".
	 */
	public static ScenarioStructFactory getInstance() {
		return (ScenarioStructFactory) DynamicModelService.getFactoryFor("ScenarioStruct");
	}

	/**
	 * The root of all scenarios, created on first use.
	 */
	public ScenarioRoot getRootScenarioStruct() {
		List<Wrapper> roots = WrapperFactory.getWrappersByType("ScenarioRoot", getKnowledgeBase());
		if (roots.isEmpty()) {
			ScenarioRoot root = (ScenarioRoot) createNewWrapper("ScenarioRoot");
			root.setValue("name", "Szenarien");
			return root;
		}
		return (ScenarioRoot) roots.get(0);
	}
}
