package com.cyrarix.committee.layout.decision.workflow;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.extensions.ewe.layout.inbox.RefreshParameterBasedTaskView;
import com.cyrarix.extensions.ewe.layout.task.parameterBased.handler.ApplyEWEActivityCommandHandler;
import com.cyrarix.extensions.ewe.layout.task.parameterBased.handler.CommitEWEActivityCommandHandler;
import com.cyrarix.extensions.ewe.wrap.WorkflowInstance;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.layout.table.model.TableConfigurationFactory;
import com.cyrarix.layout.table.model.TableConfigurationProvider;
import com.cyrarix.layout.table.provider.GenericTableConfigurationProvider;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;

/**
 * Extended task view for the <code>WTWorkflowInstance</code>.
 * 
 */
public class WTParameterBasedTaskView extends RefreshParameterBasedTaskView {

	/**
	 * Configuration of {@link WTParameterBasedTaskView}.
	 */
	public interface Config extends RefreshParameterBasedTaskView.Config {

		// Pattern variable overrides.
		// {@
		@Override
		@StringDefault(Save.COMMAND_ID)
		String getApplyCommand();

		/**
		 * The save command defaults to the Commit handler, so both commands also store the
		 * subprocess table changes.
		 */
		@Override
		@StringDefault(Commit.COMMAND_ID)
		String getSaveCommand();

		// }@

	}

    /**
     * Creates a new {@link WTParameterBasedTaskView} from the given configuration.
     * 
	 * @param context
	 *        The context to use.
	 * @param atts
	 *        The configuration.
     * @throws ConfigurationException 
     */
    public WTParameterBasedTaskView(InstantiationContext context, Config atts) throws ConfigurationException {
        super(context, atts);
    }
    
    @Override
    public FormContext createFormContext(boolean newMode, Wrapper attributed) {
		FormContext context = super.createFormContext(newMode, attributed);

		// The table configuration combines the generic one for the response type with the one
		// configured under "subprocesses".
		TableConfigurationProvider configuredProvider = lookupTableConfigurationBuilder("subprocesses");

		TableConfigurationProvider generic =
			GenericTableConfigurationProvider.getTableConfigurationProvider("me:WorkflowInstance.StandardTaskResponse_1_0Instance");
		TableConfiguration table = TableConfigurationFactory.build(generic, configuredProvider);

		// The field is editable only when the view is in edit mode, and it is added after the
		// inherited members have been created.
		context.addMember(
			SubprocessTableHelper.getInstance().createSubprocessField(context, getWorkflowInstance(), table,
				isInEditMode()));

        return context;
    }
    
	/**
	 * A Save handler that additionally stores the changes of the subprocess table.
	 * 
	 */
	public static class Save extends ApplyEWEActivityCommandHandler {

		/** The ID of this class in its config. */
        public static final String COMMAND_ID = "WTParameterBasedTaskViewSave";

        /** 
         * Create a new {@link Save}.
         */
		public Save(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public boolean storeChanges(FormContext context, Object model, LayoutComponent component) throws Exception {
			boolean result = super.storeChanges(context, model, component);
			// Subprocess changes are stored only after the inherited store succeeds; if it returns
			// false, the subprocess table stays unsaved and false is passed on. The model must be
			// a WorkflowInstance, or the cast fails.
			if (result) {
				SubprocessTableHelper.getInstance().storeChanges(context, (WorkflowInstance) model);
			}
			return result;
		}
	}

	/**
	 * A Commit handler that additionally stores the changes of the subprocess table.
	 * 
	 */
	public static class Commit extends CommitEWEActivityCommandHandler {

		/** The ID of this class in its config. */
        public static final String COMMAND_ID = "WTParameterBasedTaskViewCommit";
        
        /** 
         * Create a new {@link Commit}.
         */
		public Commit(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

        @Override
		public boolean storeChanges(FormContext context, Object model, LayoutComponent component) throws Exception {
			// As in Save, subprocess changes follow only a successful inherited store, and the
			// model must be a WorkflowInstance.
			boolean result = super.storeChanges(context, model, component);
			if (result) {
				SubprocessTableHelper.getInstance().storeChanges(context, (WorkflowInstance) model);
			}
			return result;
		}
        
	}

	@Override
	protected Visibility getAttributeVisibility(TLStructuredTypePart attribute) {
		// The subprocesses attribute is shown through the separate table field added in
		// createFormContext, so its generic attribute field is hidden.
		if ("subprocesses".equals(attribute.getName())) {
			return Visibility.HIDDEN;
		}
		return super.getAttributeVisibility(attribute);
	}
    
}
