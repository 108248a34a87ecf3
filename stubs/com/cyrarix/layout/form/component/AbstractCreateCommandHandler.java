/* Stand-in for the platform: creates an object from a component's form: checks all fields, creates, and closes the dialog. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;

import java.util.Map;

public abstract class AbstractCreateCommandHandler extends AbstractCommandHandler {

	public interface Config extends AbstractCommandHandler.Config {
		// all properties come from AbstractCommandHandler.Config
	}

	public AbstractCreateCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		FormContext form = ((FormHandler) component).getFormContext();
		HandlerResult result = new HandlerResult(true);
		if (!form.checkAll()) {
			AbstractApplyCommandHandler.fillHandlerResultWithErrors(form, result);
			return result;
		}
		createObject(component, model, form, someArguments);
		if (component instanceof FormComponent) {
			((FormComponent) component).removeFormContext();
		}
		return result;
	}

	public abstract Object createObject(LayoutComponent component, Object createContext, FormContainer formContainer,
			Map<String, Object> arguments);
}
