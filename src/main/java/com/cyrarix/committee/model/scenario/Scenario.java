package com.cyrarix.committee.model.scenario;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A scenario: which committees handle an issue, as {@link ScenarioElement}s linked to their
 * successors.
 */
public class Scenario extends AttributedWrapper {

	/**
	 * Creates a {@link Scenario} for the given {@link KnowledgeObject}.
	 */
	public Scenario(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * A new element of the given name for the given committee.
	 */
	public ScenarioElement createScenarioElement(String aName, Committee aCommittee) {
		ScenarioElement element = (ScenarioElement) ScenarioStructFactory.getInstance().createNewWrapper("ScenarioElement");
		element.setValue("name", aName);
		element.setValue("scenario", this);
		element.setValue("committee", aCommittee);
		return element;
	}

	/**
	 * The elements of the scenario.
	 */
	@SuppressWarnings("unchecked")
	public List<ScenarioElement> getScenarioElements() {
		return new ArrayList<>((Collection<ScenarioElement>) CommitteeUtil.getLinkedObjects("ScenarioElement.all", "scenario", this));
	}

	/**
	 * The element of the scenario for the given committee, <code>null</code> if there is none.
	 */
	public ScenarioElement getScenarioElement(Committee aCommittee) {
		for (ScenarioElement element : getScenarioElements()) {
			if (element.getCommittee() == aCommittee) {
				return element;
			}
		}
		return null;
	}
}
