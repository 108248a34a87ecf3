/*
 * Create rule for linked objects that is always bound to the shared GovernedIssueManager. Its only
 * addition is the ConfiguredInstance contract: it keeps the configuration it was built from and
 * hands it back from getConfig.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfiguredInstance;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.committee.model.linking.LinkedObjectCreateRule;

/**
 * {@link LinkedObjectCreateRule} for {@link GovernedIssue}s.
 * 
 * @see GovernedIssueManager
 */
public class IssueCreateRule extends LinkedObjectCreateRule implements ConfiguredInstance<PolymorphicConfiguration<? extends IssueCreateRule>> {

	private PolymorphicConfiguration<? extends IssueCreateRule> _config;

	/** 
	 * Constructor for the {@link ConfiguredInstance} contract.
	 */
	public IssueCreateRule(InstantiationContext context,
			PolymorphicConfiguration<? extends IssueCreateRule> config) {
		// The manager is the same for every instance, whatever the configuration says; the context
		// argument is not used.
		super(GovernedIssueManager.getInstance());
		_config = config;
	}

	/**
	 * @see #IssueCreateRule(InstantiationContext, PolymorphicConfiguration)
	 */
	@Override
	public PolymorphicConfiguration<? extends IssueCreateRule> getConfig() {
		return _config;
	}
}
