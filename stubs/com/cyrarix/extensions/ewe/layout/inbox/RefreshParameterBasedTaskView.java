/* Stand-in for the platform: the screen of the task of a workflow instance: its attributes, edited in edit mode, saved or committed. */
package com.cyrarix.extensions.ewe.layout.inbox;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.extensions.ewe.wrap.WorkflowInstance;
import com.cyrarix.mig.html.layout.CommandRegistry;

public class RefreshParameterBasedTaskView extends EditAttributedComponent {

	public interface Config extends EditAttributedComponent.Config {

		/** The command that stores the task and completes it. */
		String getSaveCommand();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			EditAttributedComponent.Config.super.modifyIntrinsicCommands(registry);
			registry.registerButton(getSaveCommand());
		}
	}

	public RefreshParameterBasedTaskView(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected String getMetaElementName() {
		return "WorkflowInstance";
	}

	public WorkflowInstance getWorkflowInstance() {
		return (WorkflowInstance) getModel();
	}
}
