/* Stand-in for the platform: deletes the component's model (or what the handler deletes for it); a dialog closes. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.util.error.TopLogicException;

import java.util.Map;

public abstract class AbstractDeleteCommandHandler extends AbstractCommandHandler {

	public interface Config extends AbstractCommandHandler.Config {
		// all properties come from AbstractCommandHandler.Config
	}

	/** The configuration with the given confirmation flag; the shell never asks before deleting. */
	protected static <C extends Config> C updateConfirm(C config, boolean confirm) {
		return config;
	}

	public AbstractDeleteCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		deleteObject(component, model, someArguments);
		updateComponent(component, model);
		return new HandlerResult(true);
	}

	/** Clears a deleted model from the component, else shows the component anew. */
	protected void updateComponent(LayoutComponent component, Object model) {
		if (model instanceof TLObject && !((TLObject) model).tValid()) {
			component.setModel(null);
		} else if (component instanceof FormComponent) {
			((FormComponent) component).removeFormContext();
		}
	}

	/** Nothing to delete without a model; then the configured rules. */
	@Override
	public ExecutabilityRule createExecutabilityRule() {
		ExecutabilityRule hasModel = (component, model, values) -> model == null ? ExecutableState.NOT_EXEC_HIDDEN : ExecutableState.EXECUTABLE;
		return CombinedExecutabilityRule.combine(hasModel, super.createExecutabilityRule());
	}

	/** The error of a model this handler can't delete. */
	protected TopLogicException failCannotDelete() {
		return new TopLogicException(getClass(), "delete.failed");
	}

	protected abstract void deleteObject(LayoutComponent component, Object model, Map<String, Object> someArguments);
}
