package com.cyrarix.committee.model.scenario;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A committee in a {@link Scenario}, with {@link ScenarioConnection}s to the elements that
 * follow it.
 */
public class ScenarioElement extends AttributedWrapper {

	/**
	 * Creates a {@link ScenarioElement} for the given {@link KnowledgeObject}.
	 */
	public ScenarioElement(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * The committee of the element.
	 */
	public Committee getCommittee() {
		return (Committee) getValue("committee");
	}

	/**
	 * The elements of the element's scenario.
	 */
	public List<ScenarioElement> getScenarioElementsOfScenario() {
		return ((Scenario) getValue("scenario")).getScenarioElements();
	}

	/**
	 * Links the given element as successor, which must decide the given number of working days
	 * after this one.
	 */
	public ScenarioConnection addSuccessor(ScenarioElement aSuccessor, int anAdvance) {
		ScenarioConnection connection =
			(ScenarioConnection) ScenarioStructFactory.getInstance().createNewWrapper("ScenarioConnection");
		connection.setValue("source", this);
		connection.setValue("successor", aSuccessor);
		connection.setValue("advance", Long.valueOf(anAdvance));
		return connection;
	}

	/**
	 * The connections to the successors.
	 */
	@SuppressWarnings("unchecked")
	public List<ScenarioConnection> getScenarioConnections() {
		return new ArrayList<>((Collection<ScenarioConnection>) CommitteeUtil.getLinkedObjects("ScenarioConnection.all", "source", this));
	}

	/**
	 * The elements that follow this one.
	 */
	public List<ScenarioElement> getSuccessors() {
		List<ScenarioElement> result = new ArrayList<>();
		for (ScenarioConnection connection : getScenarioConnections()) {
			result.add(connection.getSuccessor());
		}
		return result;
	}

	/**
	 * The connection to the given successor, <code>null</code> if it doesn't follow this one.
	 */
	public ScenarioConnection getScenarioConnection(ScenarioElement aSuccessor) {
		for (ScenarioConnection connection : getScenarioConnections()) {
			if (connection.getSuccessor() == aSuccessor) {
				return connection;
			}
		}
		return null;
	}
}
