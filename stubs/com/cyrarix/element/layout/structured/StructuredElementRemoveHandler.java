/* Stand-in for the platform: deletes the structure element that is the component's model. */
package com.cyrarix.element.layout.structured;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

public class StructuredElementRemoveHandler extends AbstractDeleteCommandHandler {

	public StructuredElementRemoveHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected void deleteObject(LayoutComponent component, Object model, Map<String, Object> someArguments) {
		((StructuredElement) model).tDelete();
	}
}
