package com.cyrarix.committee.layout.pager;

import com.cyrarix.base.services.simpleajax.AbstractSystemAjaxCommand;
import com.cyrarix.basic.ConfigurationError;
import com.cyrarix.basic.col.Mapping;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.basic.ThemeImage;
import com.cyrarix.layout.basic.check.CheckScopeProvider;
import com.cyrarix.layout.basic.check.CheckScopeProviderAdapter;
import com.cyrarix.layout.basic.check.ChildrenCheckScopeProvider;
import com.cyrarix.layout.basic.check.NoCheckScopeProvider;
import com.cyrarix.layout.form.model.CommandField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.AlwaysExecutable;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * Commands and fields for paging through a {@link Pageable} component.
 * 
 * @see Pager
 */
public class PagerCommands {

	/**
	 * Check scope for pager commands when changes should be checked before paging.
	 */
	public static final class CheckScope extends CheckScopeProviderAdapter {

		public static final CheckScope INSTANCE = new CheckScope();

		private CheckScope() {
			// Inside a dialog the scope starts at the dialog's top layout, otherwise at the
			// component itself.
			super(ChildrenCheckScopeProvider.INSTANCE, new Mapping<LayoutComponent, LayoutComponent>() {
				@Override
				public LayoutComponent map(LayoutComponent comp) {
					if (comp.openedAsDialog()) {
						return comp.getDialogTopLayout();
					} else {
						return comp;
					}
				}
			});
		}
	}

	public static class Next extends AbstractPagerCommand {
		
		/** the command identifier of this command */
	    public static final String COMMAND_ID = "PageCommandNext";
		
	    /**
		 * Creates a {@link Next}.
		 * 
		 * @param context
		 *        The context.
		 * @param config
		 *        The configuration.
		 */
		public Next(InstantiationContext context, Config config) {
			super(context, config);
		}
		
		@Override
		public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
			// Needs a Pageable component; any other component fails the cast in pager().
			// A SimplePager throws IllegalStateException at the end; the executability rule keeps
			// the command disabled there.
			pager(aComponent).next();
			return HandlerResult.DEFAULT_RESULT;
		}
		
		@Override
		public ResKey getDefaultI18NKey() {
			return I18NConstants.PAGER_COMMAND_NEXT;
		}

		@Override
		public ExecutabilityRule createExecutabilityRule() {
			// Disabled when there is no pager or it already stands on its last element.
			return CombinedExecutabilityRule.combine(AlwaysExecutable.INSTANCE, NextExecutable.INSTANCE);
		}
	}
	
	public static class Previous extends AbstractPagerCommand {
		
		/** the command identifier of this command */
	    public static final String COMMAND_ID = "PageCommandPrevious";
		
	    /**
		 * Creates a {@link Previous}.
		 * 
		 * @param context
		 *        The context.
		 * @param config
		 *        The configuration.
		 */
		public Previous(InstantiationContext context, Config config) {
			super(context, config);
		}
		
		@Override
		public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
			pager(aComponent).previous();
			return HandlerResult.DEFAULT_RESULT;
		}
		
		@Override
		public ResKey getDefaultI18NKey() {
			return I18NConstants.PAGER_COMMAND_PREVIOUS;
		}
		
		@Override
		public ExecutabilityRule createExecutabilityRule() {
			return CombinedExecutabilityRule.combine(AlwaysExecutable.INSTANCE, PreviousExecutable.INSTANCE);
		}
	}
	
	public static class First extends AbstractPagerCommand {
		
		/** the command identifier of this command */
	    public static final String COMMAND_ID = "PageCommandFirst";
		
	    /**
		 * Creates a {@link First}.
		 * 
		 * @param context
		 *        The context.
		 * @param config
		 *        The configuration.
		 */
		public First(InstantiationContext context, Config config) {
			super(context, config);
		}
		
		@Override
		public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
			pager(aComponent).first();
			return HandlerResult.DEFAULT_RESULT;
		}
		
		@Override
		public ResKey getDefaultI18NKey() {
			return I18NConstants.PAGER_COMMAND_FIRST;
		}

		@Override
		public ExecutabilityRule createExecutabilityRule() {
			// Jumping to the first element is disabled exactly when stepping back is, so it shares
			// PreviousExecutable and its reason key.
			return CombinedExecutabilityRule.combine(AlwaysExecutable.INSTANCE, PreviousExecutable.INSTANCE);
		}
	}
	
	public static class Last extends AbstractPagerCommand {
		
		/** the command identifier of this command */
	    public static final String COMMAND_ID = "PageCommandLast";
		
	    /**
		 * Creates a {@link Last}.
		 * 
		 * @param context
		 *        The context.
		 * @param config
		 *        The configuration.
		 */
		public Last(InstantiationContext context, Config config) {
			super(context, config);
		}
		
		@Override
		public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
			pager(aComponent).last();
			return HandlerResult.DEFAULT_RESULT;
		}
		
		@Override
		public ResKey getDefaultI18NKey() {
			return I18NConstants.PAGER_COMMAND_LAST;
		}

		@Override
		public ExecutabilityRule createExecutabilityRule() {
			// Jumping to the last element shares NextExecutable: it is disabled at the end, like
			// stepping forward.
			return CombinedExecutabilityRule.combine(AlwaysExecutable.INSTANCE, NextExecutable.INSTANCE);
		}
	}
	
	/**
	 * Shared, stateless rule; it reads the pager of the component on every check.
	 */
	public static class NextExecutable implements ExecutabilityRule {

		public static final ExecutabilityRule INSTANCE = new NextExecutable();
		
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
			Pager pager = pager(aComponent);
			// A null pager counts as having no next element.
			if (pager != null && !pager.isLast()) {
				return ExecutableState.EXECUTABLE;
			}
			return ExecutableState.createDisabledState(I18NConstants.DISABLED_NO_NEXT_ELEMENTS);
		}
	}
	
	/**
	 * Shared, stateless rule; a null pager counts as having no previous element.
	 */
	public static class PreviousExecutable implements ExecutabilityRule {

		public static final ExecutabilityRule INSTANCE = new PreviousExecutable();
		
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
			Pager pager = pager(aComponent);
			if (pager != null && !pager.isFirst()) {
				return ExecutableState.EXECUTABLE;
			}
			return ExecutableState.createDisabledState(I18NConstants.DISABLED_NO_PREVIOUS_ELEMENTS);
		}
	}
	
	/**
	 * Builds the four paging fields; each gets its own handler instance from create.
	 */
	public static class Fields {
		
		private static final ThemeImage NEXT = Icons.PAGE_NEXT;
		private static final ThemeImage PREVIOUS = Icons.PAGE_PREVIOUS;
		private static final ThemeImage LAST = Icons.PAGE_LAST;
		private static final ThemeImage FIRST = Icons.PAGE_FIRST;
		private static final ThemeImage NEXT_DISABLED = Icons.PAGE_NEXT_DISABLED;
		private static final ThemeImage PREVIOUS_DISABLED = Icons.PAGE_PREVIOUS_DISABLED;
		private static final ThemeImage LAST_DISABLED = Icons.PAGE_LAST_DISABLED;
		private static final ThemeImage FIRST_DISABLED = Icons.PAGE_FIRST_DISABLED;
		
		/**
		 * The command id doubles as the field name and CSS class. The disabled image and reason
		 * key match NextExecutable.
		 */
		public static CommandField next(LayoutComponent component, boolean useCheckChangeDialog) {
			CommandField field = FormFactory.newCommandField(Next.COMMAND_ID, Fields.create(Next.class, Next.COMMAND_ID,
				useCheckChangeDialog), component);
			field.setImage(NEXT);
			field.setCssClasses(Next.COMMAND_ID);
			field.setNotExecutableImage(NEXT_DISABLED);
			field.setNotExecutableReasonKey(I18NConstants.DISABLED_NO_NEXT_ELEMENTS);
			return field;
		}
		
		/**
		 * The disabled reason key matches PreviousExecutable's disabled state.
		 */
		public static CommandField previous(LayoutComponent component, boolean useCheckChangeDialog) {
			CommandField field = FormFactory.newCommandField(Previous.COMMAND_ID,
				Fields.create(Previous.class, Previous.COMMAND_ID, useCheckChangeDialog), component);
			field.setImage(PREVIOUS);
			field.setCssClasses(Previous.COMMAND_ID);
			field.setNotExecutableImage(PREVIOUS_DISABLED);
			field.setNotExecutableReasonKey(I18NConstants.DISABLED_NO_PREVIOUS_ELEMENTS);
			return field;
		}
		
		/**
		 * Create a {@link CommandHandler}.
		 * 
		 * @param type
		 *        the class of the command.
		 * @param commandId
		 *        the command identifier.
		 * @param checkChanged
		 *        whether the modified use case should be considered
		 * @return a command handler instance
		 */
		private static CommandHandler create(Class<? extends CommandHandler> type, String commandId, boolean checkChanged) {
			// The check scope is set on the configuration before the handler is instantiated, so
			// the handler is built with it.
			return AbstractCommandHandler.newInstance(updateCheckScope(AbstractCommandHandler.createConfig(type, commandId), checkChanged));
		}

		/**
		 * Update the {@link CommandHandler.Config} according to whether modified use case should 
		 * be considered
		 *   
		 * @param config
		 *        The {@link CommandHandler.Config}.
		 * @param checkChanged
		 *        Whether the modified use case should be considered
		 * @return the configuration with the given CheckScopeProvider
		 */
		private static CommandHandler.Config updateCheckScope(CommandHandler.Config config, boolean checkChanged) {
			Class<? extends CheckScopeProvider> providerClass = providerClass(checkChanged);
			PolymorphicConfiguration<? extends CheckScopeProvider> providerConfig;
			try {
				// Checked ConfigurationException is rethrown as unchecked ConfigurationError
				// because field creation declares no exceptions.
				providerConfig =  TypedConfiguration.createConfigItemForImplementationClass(providerClass);
			} catch (ConfigurationException ex) {
				throw new ConfigurationError(ex);
			}
			
			// The property name must match the checkScopeProvider property of
			// CommandHandler.Config, or the lookup finds nothing.
			config.update(config.descriptor().getProperty("checkScopeProvider"),
				providerConfig);
			return config;
		}

		/**
		 * Determines the class of the {@link CheckScopeProvider}.
		 * 
		 * @param isChecked
		 *        Whether modified use case should be considered 
		 * @return the {@link CheckScopeProvider} class
		 */
		private static Class<? extends CheckScopeProvider> providerClass(boolean isChecked) {
			// true checks for unsaved changes within CheckScope; false skips the check.
			if (isChecked) {
				return CheckScope.class;
			} else {
				return NoCheckScopeProvider.class;
			}
		}
		
		public static CommandField first(LayoutComponent component, boolean useCheckChangeDialog) {
			CommandField field = FormFactory.newCommandField(First.COMMAND_ID, Fields.create(First.class, First.COMMAND_ID,
				useCheckChangeDialog), component);
			field.setImage(FIRST);
			field.setCssClasses(First.COMMAND_ID);
			field.setNotExecutableImage(FIRST_DISABLED);
			// Uses the "no previous elements" reason, like PreviousExecutable, which governs
			// First.
			field.setNotExecutableReasonKey(I18NConstants.DISABLED_NO_PREVIOUS_ELEMENTS);
			return field;
		}
		
		public static CommandField last(LayoutComponent component, boolean useCheckChangeDialog) {
			CommandField field = FormFactory.newCommandField(Last.COMMAND_ID, Fields.create(Last.class, Last.COMMAND_ID,
				useCheckChangeDialog), component);
			field.setImage(LAST);
			field.setCssClasses(Last.COMMAND_ID);
			field.setNotExecutableImage(LAST_DISABLED);
			// Uses the "no next elements" reason, like NextExecutable, which governs Last.
			field.setNotExecutableReasonKey(I18NConstants.DISABLED_NO_NEXT_ELEMENTS);
			return field;
		}
	}
	
	/**
	 * Abstract super class of commands regarding to pagers.
	 */
	private static abstract class AbstractPagerCommand extends AbstractSystemAjaxCommand {

		/**
		 * Creates a {@link AbstractPagerCommand}.
		 *
		 * @param context
		 *        The context.
		 * @param config
		 *        The configuration.
		 */
		public AbstractPagerCommand(InstantiationContext context, Config config) {
			super(context, config);
		}
		
	}
	
	/**
	 * Precondition: component implements Pageable, else ClassCastException. May return null if the
	 * component has no pager.
	 */
	protected static Pager pager(LayoutComponent component) {
		return ((Pageable) component).pager();
	}
}
