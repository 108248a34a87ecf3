/* Stand-in for the platform: stores the form of a workflow task and completes the task (the instance is then committed). */
package com.cyrarix.extensions.ewe.layout.task.parameterBased.handler;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class CommitEWEActivityCommandHandler extends ApplyEWEActivityCommandHandler {

	public CommitEWEActivityCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public boolean storeChanges(FormContext context, Object model, LayoutComponent component) throws Exception {
		boolean stored = super.storeChanges(context, model, component);
		((Wrapper) model).setValue("committed", Boolean.TRUE);
		return stored;
	}
}
