/* Stand-in for the platform: a command made from its configuration, with the rules it configures. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractCommandHandler implements CommandHandler {

	public interface Config extends CommandHandler.Config {
		// all properties come from CommandHandler.Config
	}

	private final CommandHandler.Config _config;

	private ExecutabilityRule _rule;

	public AbstractCommandHandler(InstantiationContext context, CommandHandler.Config config) {
		_config = config;
	}

	public CommandHandler.Config getConfig() {
		return _config;
	}

	@Override
	public String getID() {
		return _config.getId();
	}

	/** The names of the arguments the command takes from a request; none by default. */
	public String[] getAttributeNames() {
		return null;
	}

	/** The i18n key of the command's label. */
	public ResKey getDefaultI18NKey() {
		return ResKey.legacy(getID());
	}

	/** The rules of the configuration, in order. */
	public ExecutabilityRule createExecutabilityRule() {
		List<ExecutabilityRule> rules = new ArrayList<>();
		for (PolymorphicConfiguration<? extends ExecutabilityRule> rule : _config.getExecutability()) {
			rules.add(InstantiationContext.DEFAULT.getInstance(rule));
		}
		return CombinedExecutabilityRule.combine(rules);
	}

	public final ExecutabilityRule getExecutability() {
		if (_rule == null) {
			_rule = createExecutabilityRule();
		}
		return _rule;
	}

	@Override
	public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
		return getExecutability().isExecutable(component, model, someValues);
	}

	/** A configuration of the given handler class with the given id. */
	@SuppressWarnings("unchecked")
	public static <C extends CommandHandler.Config> C createConfig(Class<? extends CommandHandler> type, String id) {
		C config = (C) TypedConfiguration.createConfig(type, null);
		config.setId(id);
		return config;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CommandHandler> T newInstance(CommandHandler.Config config) {
		return (T) InstantiationContext.DEFAULT.getInstance(config);
	}

	public static <T extends CommandHandler> T newInstance(Class<T> type, String id) {
		return newInstance(createConfig(type, id));
	}

	public static CommandHandler.Config updateGroup(CommandHandler.Config config, CommandGroupReference group) {
		config.setGroup(group);
		return config;
	}

	/** Sets the label of the command; the shell names commands by their ids. */
	public static void updateResourceKey(CommandHandler.Config config, ResKey key) {
		// commands are named by id
	}

	@Override
	public String toString() {
		return getID();
	}
}
