/*
 * Stand-in for the platform: stores a component's form: checks all fields, stores the changes,
 * leaves the edit mode and makes the form anew from the stored values; a dialog closes.
 */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.InEditModeExecutable;

import java.util.Map;

public abstract class AbstractApplyCommandHandler extends AbstractCommandHandler {

	public interface Config extends AbstractCommandHandler.Config {
		// all properties come from AbstractCommandHandler.Config
	}

	public AbstractApplyCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public ExecutabilityRule createExecutabilityRule() {
		return CombinedExecutabilityRule.combine(InEditModeExecutable.INSTANCE, super.createExecutabilityRule());
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		FormContext form = ((FormHandler) component).getFormContext();
		HandlerResult result = new HandlerResult(true);
		if (!form.checkAll()) {
			fillHandlerResultWithErrors(form, result);
			return result;
		}
		storeChanges(component, form, model);
		updateComponent(component, form, model);
		return result;
	}

	/** Shows the stored values: leaves the edit mode and makes the form anew. */
	protected void updateComponent(LayoutComponent component, FormContext formContext, Object model) {
		if (component instanceof EditComponent) {
			((EditComponent) component).setEditMode(false);
		}
		if (component instanceof FormComponent) {
			((FormComponent) component).removeFormContext();
		}
		component.invalidate();
	}

	protected abstract boolean storeChanges(LayoutComponent component, FormContext formContext, Object model);

	/** Adds the error of each field that has one. */
	public static void fillHandlerResultWithErrors(FormContext form, HandlerResult result) {
		for (FormField field : form.getDescendantFields()) {
			if (field.hasError()) {
				result.addError(ResKey.text(field.getName() + ": " + field.getError()));
			}
		}
	}
}
