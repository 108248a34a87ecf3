/* Stand-in for the platform: refuses commands on past states of objects; the stand-in's store keeps none, so it always allows. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public class HistoricDataDisableHistoricRule implements ExecutabilityRule {

	public static final HistoricDataDisableHistoricRule INSTANCE = new HistoricDataDisableHistoricRule();

	@Override
	public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
		return ExecutableState.EXECUTABLE;
	}
}
