/* Stand-in for the platform: stores the changed attribute fields of a form into their objects. */
package com.cyrarix.element.meta.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class DefaultApplyAttributedCommandHandler extends AbstractApplyCommandHandler {

	public DefaultApplyAttributedCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
		super(context, config);
	}

	@Override
	protected boolean storeChanges(LayoutComponent component, FormContext formContext, Object model) {
		boolean stored = false;
		if (formContext instanceof AttributeFormContext) {
			for (AttributeUpdate update : ((AttributeFormContext) formContext).getAttributeUpdateContainer().getAllUpdates()) {
				if (update.getField() != null && update.getField().isChanged() && update.getObject() instanceof Wrapper) {
					update.store();
					stored = true;
				}
			}
		}
		return stored;
	}
}
