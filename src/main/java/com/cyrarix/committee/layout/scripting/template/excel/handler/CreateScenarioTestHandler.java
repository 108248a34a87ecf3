/*
 * Script action that builds a committee scenario under a configured name through
 * CommitteeScenarioSetup. It stores the scenario element of the COMMITTEE_P_VAP committee as a
 * global variable named after that committee. The name comes from the "Parameter" item of the
 * configuration, and the built scenario is the action's result.
 */
package com.cyrarix.committee.layout.scripting.template.excel.handler;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Mandatory;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.scenario.Scenario;
import com.cyrarix.committee.model.scenario.ScenarioElement;
import com.cyrarix.layout.scripting.runtime.ActionContext;
import com.cyrarix.layout.scripting.template.excel.CommittingExcelActionOp;
import com.cyrarix.layout.scripting.template.excel.ExcelActionOp;

import java.util.List;

public class CreateScenarioTestHandler<C extends CreateScenarioTestHandler.TemplateConfig> extends CommittingExcelActionOp<C> {

	/**
	 * Narrows the action configuration so that its parameters are a TemplateScenarioRef.
	 */
	public interface TemplateConfig extends ExcelActionOp.ExcelAction {

		@Override
		@Name("Parameter")
		TemplateScenarioRef getParameters();

	}

	/**
	 * Holds the mandatory scenario name, read from the "Name" entry.
	 */
	public interface TemplateScenarioRef extends ConfigurationItem {

		@Name("Name")
		@Mandatory
		String getName();
	}

	/**
	 * Creates a {@link CreateScenarioTestHandler} from configuration.
	 */
	public CreateScenarioTestHandler(InstantiationContext aContext, C aConfig) {
		super(aContext, aConfig);
	}

	/**
	 * Builds the scenario, takes the single committee named COMMITTEE_P_VAP, and stores that
	 * committee's scenario element under the same name in the global variable store.
	 */
	@Override
	public Object executeWithCommit(ActionContext actionContext) throws Exception {
		ExcelActionOp.ExcelAction theConfig = getConfig();
		TemplateScenarioRef theParams = ((TemplateConfig) theConfig).getParameters();
		Scenario theScenario = createScenario(theParams.getName());
		List<Committee> theCommittees = CommitteeFactory.getInstance().getCommitteesByName(CommitteeScenarioSetup.COMMITTEE_P_VAP);
		ScenarioElement theElement = theScenario.getScenarioElement((Committee) CollectionUtil.getSingleValueFromCollection(theCommittees));
		actionContext.getGlobalVariableStore().set(CommitteeScenarioSetup.COMMITTEE_P_VAP, theElement);
		return theScenario;
	}

	/**
	 * Creates a new {@link Scenario}.
	 * 
	 * @param name
	 *            name of the scenario to create.
	 * @return new {@link Scenario}
	 */
	protected Scenario createScenario(String name) {
	    // The setup returns null instead of a scenario when the COMMITTEE_P_BRA committee already
	    // exists.
	    return CommitteeScenarioSetup.setUpCommitteesAndScenariosAndMeetings(name);
	}

}
