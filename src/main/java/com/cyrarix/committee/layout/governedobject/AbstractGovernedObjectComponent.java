package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.committee.util.PublicDelete;
import com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * Screen of a governed object (issue or task) with its apply and delete commands.
 */
public abstract class AbstractGovernedObjectComponent extends EditAttributedComponent {

	/**
	 * Creates an {@link AbstractGovernedObjectComponent} from configuration.
	 */
	public AbstractGovernedObjectComponent(InstantiationContext context, EditAttributedComponent.Config config) {
		super(context, config);
	}

	/**
	 * Stores a governed object's form and tells the views of its holder.
	 */
	public static class ApplyGovernedObjectCommandHandler extends DefaultApplyAttributedCommandHandler {

		/**
		 * Creates an {@link ApplyGovernedObjectCommandHandler} from configuration.
		 */
		public ApplyGovernedObjectCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public boolean storeChanges(LayoutComponent component, FormContext formContext, Object model) {
			boolean stored = super.storeChanges(component, formContext, model);
			if (stored) {
				ModelTrackingService.sendModifyEvent(model, ((GovernedObject) model).getHolder());
			}
			return stored;
		}
	}

	/**
	 * Deletes a governed object, when {@link #canDelete(GovernedObject)} allows it.
	 */
	public static class DeleteGovernedObjectCommandHandler extends AbstractDeleteCommandHandler
			implements PublicDelete<GovernedObject> {

		/**
		 * Creates a {@link DeleteGovernedObjectCommandHandler} from configuration.
		 */
		public DeleteGovernedObjectCommandHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public ExecutabilityRule createExecutabilityRule() {
			return CombinedExecutabilityRule.combine(super.createExecutabilityRule(), new ExecutabilityRule() {
				@Override
				public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
					return model instanceof GovernedObject ? canDelete((GovernedObject) model) : ExecutableState.NOT_EXEC_HIDDEN;
				}
			});
		}

		@Override
		protected void deleteObject(LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
			delete((GovernedObject) model);
		}

		@Override
		public void delete(GovernedObject anItem) {
			ModelTrackingService.sendDeleteEvent(anItem, anItem.getHolder());
			anItem.tDelete();
		}

		/**
		 * A governed object may always be deleted; subclasses check what depends on it.
		 */
		@Override
		public ExecutableState canDelete(GovernedObject anItem) {
			return ExecutableState.EXECUTABLE;
		}
	}
}
