/* Stand-in for the platform: rules asked in order; the first that refuses decides. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.List;
import java.util.Map;

public class CombinedExecutabilityRule implements ExecutabilityRule {

	private final ExecutabilityRule[] _rules;

	public CombinedExecutabilityRule(ExecutabilityRule[] rules) {
		_rules = rules;
	}

	public static ExecutabilityRule combine(ExecutabilityRule... rules) {
		return new CombinedExecutabilityRule(rules);
	}

	public static ExecutabilityRule combine(List<ExecutabilityRule> rules) {
		return new CombinedExecutabilityRule(rules.toArray(new ExecutabilityRule[0]));
	}

	@Override
	public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
		for (ExecutabilityRule rule : _rules) {
			ExecutableState state = rule.isExecutable(component, model, someValues);
			if (!state.isExecutable()) {
				return state;
			}
		}
		return ExecutableState.EXECUTABLE;
	}
}
