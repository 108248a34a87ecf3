/* Stand-in for the platform: stores the form of a workflow task; the store reports whether it succeeded. */
package com.cyrarix.extensions.ewe.layout.task.parameterBased.handler;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.util.error.TopLogicException;

public class ApplyEWEActivityCommandHandler extends DefaultApplyAttributedCommandHandler {

	public ApplyEWEActivityCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected boolean storeChanges(LayoutComponent component, FormContext context, Object model) {
		try {
			return storeChanges(context, model, component);
		} catch (Exception ex) {
			throw new TopLogicException(ApplyEWEActivityCommandHandler.class, "store.failed", ex);
		}
	}

	/** Stores the changed attributes; whether the store succeeded. */
	public boolean storeChanges(FormContext context, Object model, LayoutComponent component) throws Exception {
		super.storeChanges(component, context, model);
		return true;
	}
}
