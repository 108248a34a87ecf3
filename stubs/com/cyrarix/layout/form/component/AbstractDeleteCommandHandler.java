/* Stand-in for the platform: deletes the component's model (or what the handler deletes for it); a dialog closes. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;

import java.util.Map;

public abstract class AbstractDeleteCommandHandler extends AbstractCommandHandler {

	public interface Config extends AbstractCommandHandler.Config {
		// all properties come from AbstractCommandHandler.Config
	}

	public AbstractDeleteCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		deleteObject(component, model, someArguments);
		if (model instanceof TLObject && !((TLObject) model).tValid()) {
			component.setModel(null);
		} else if (component instanceof FormComponent) {
			((FormComponent) component).removeFormContext();
		}
		return new HandlerResult(true);
	}

	protected abstract void deleteObject(LayoutComponent component, Object model, Map<String, Object> someArguments);
}
