package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;

/**
 * Component for creating and viewing {@link GovernedTask}s.
 */
public class GovernedTaskComponent extends AbstractGovernedObjectComponent {

	/**
	 * Configuration options for {@link GovernedTaskComponent}.
	 */
	public interface Config extends EditAttributedComponent.Config {

		/**
		 * Defaults the apply command to the task-specific handler, so a layout that names no apply
		 * command gets ApplyGovernedTaskCommandHandler.
		 */
		@Override
		@StringDefault(ApplyGovernedTaskCommandHandler.COMMAND)
		String getApplyCommand();

		/**
		 * Defaults the delete command to the task-specific handler, the delete counterpart of the
		 * apply default above.
		 */
		@Override
		@StringDefault(DeleteGovernedTaskCommandHandler.COMMAND)
		String getDeleteCommand();
	}

	/**
	 * Handler for deleting a {@link GovernedTask}.
	 */
	public static class DeleteGovernedTaskCommandHandler extends DeleteGovernedObjectCommandHandler {

		/** The ID of this {@link CommandHandler}. */
		public static final String COMMAND = "deleteGovernedTask";

		/** Creates a new instance of this class. */
		public DeleteGovernedTaskCommandHandler(InstantiationContext context,
				AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}
	}

	/**
	 * Handler for applying changes to a {@link GovernedTask}.
	 */
	public static class ApplyGovernedTaskCommandHandler extends ApplyGovernedObjectCommandHandler {

		/** The ID of this {@link CommandHandler}. */
		public static final String COMMAND = "applyGovernedTask";

		/** Creates a new instance of this class. */
		public ApplyGovernedTaskCommandHandler(InstantiationContext context,
				AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

	}

	/**
	 * Creates a {@link GovernedTaskComponent} from the given configuration.
	 */
	public GovernedTaskComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);
	}

	/**
	 * Accepts only GovernedTask models; any other object, including other governed object kinds,
	 * is not supported.
	 */
	@Override
	protected boolean supportsInternalModelNonNull(Object anObject) {
		return anObject instanceof GovernedTask;
	}

	@Override
	protected String getMetaElementName() {
		// Meta element this component works on; it should stay in step with the GovernedTask check
		// above.
		return "governedObject.task";
	}

}
