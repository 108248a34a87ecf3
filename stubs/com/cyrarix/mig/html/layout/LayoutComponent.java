/*
 * Stand-in for the platform: a screen of the layout with its configuration, model, master and
 * dialog parent; it hears the model events of the objects it shows.
 */
package com.cyrarix.mig.html.layout;

import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.View;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.layout.table.model.FieldProvider;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.layout.table.model.TableConfigurationProvider;
import com.cyrarix.model.TLObject;
import com.cyrarix.tool.boundsec.BoundComponent;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class LayoutComponent implements BoundComponent {

	public interface Config extends PolymorphicConfiguration<LayoutComponent> {

		String getName();

		/** The screen whose selection (or model) is this screen's model. */
		String getMaster();

		/** The screen this one opens as a dialog of. */
		String getDialogParent();

		/** Further commands the screen offers. */
		List<String> getButtons();

		/** The columns of the tables of the screen, by field name. */
		List<Table> getTables();

		default void modifyIntrinsicCommands(CommandRegistry registry) {
			for (String button : getButtons()) {
				registry.registerButton(button);
			}
		}
	}

	/** The columns of a table of a screen; its accessor and field provider serve the columns that name none. */
	public interface Table extends Column {

		List<String> getColumns();

		/** Columns with settings of their own. */
		List<Column> getColumnSettings();
	}

	/** A column of a table or grid with the field provider or accessor of its cells. */
	public interface Column extends ConfigurationItem {

		String getName();

		PolymorphicConfiguration<? extends FieldProvider> getFieldProvider();

		PolymorphicConfiguration<? extends Accessor<?>> getAccessor();
	}

	private final Config _config;

	private Object _model;

	private CommandRegistry _commands;

	private boolean _valid;

	public LayoutComponent(InstantiationContext context, Config config) {
		_config = config;
	}

	public Config getConfig() {
		return _config;
	}

	public String getName() {
		return _config.getName();
	}

	public ResPrefix getResPrefix() {
		return new ResPrefix(getName() + ".");
	}

	public Object getModel() {
		return _model;
	}

	/** Sets the model if the component supports it; slaves get the change. */
	public boolean setModel(Object model) {
		if (!supportsModel(model)) {
			return false;
		}
		Object old = _model;
		_model = model;
		if (old != model) {
			afterModelSet(old, model);
		}
		invalidate();
		Layout.updateSlaves(this);
		return true;
	}

	public boolean supportsModel(Object model) {
		return model == null || supportsInternalModel(model);
	}

	protected boolean supportsInternalModel(Object model) {
		return true;
	}

	protected void afterModelSet(Object oldModel, Object newModel) {
		// nothing to do by default
	}

	/** What the slaves of this component get as their model: its selection, where it has one. */
	public Object getModelForSlaves() {
		return this instanceof Selectable ? ((Selectable) this).getSelected() : getModel();
	}

	/** The model the screen takes when it opens: its master's selection, else its dialog parent's model. */
	public Object getDefaultModel() {
		if (getMaster() != null) {
			return getMaster().getModelForSlaves();
		}
		return getDialogParent() != null ? getDialogParent().getModel() : getModel();
	}

	/** The screen of the given name. */
	public LayoutComponent getComponentByName(ComponentName name) {
		return Layout.getComponent(name.getName());
	}

	public LayoutComponent getMaster() {
		return Layout.getComponent(_config.getMaster());
	}

	public LayoutComponent getDialogParent() {
		return Layout.getComponent(_config.getDialogParent());
	}

	/** The argument of the given name as text; null when there is none. */
	public static String getParameter(Map<String, Object> arguments, String name) {
		Object value = arguments.get(name);
		return value == null ? null : value.toString();
	}

	/** The view writing the title of the component; none by default. */
	public View writeTitleView() {
		return null;
	}

	/** The view writing the subtitle of the component; none by default. */
	public View writeSubtitle() {
		return null;
	}

	/** The whole of the dialog this component is opened in: in the stand-in, the dialog's screen. */
	public LayoutComponent getDialogTopLayout() {
		return this;
	}

	public boolean openedAsDialog() {
		return _config.getDialogParent() != null;
	}

	public void invalidate() {
		_valid = false;
	}

	public void invalidateButtons() {
		// buttons are computed when shown
	}

	public boolean isModelValid() {
		return _valid;
	}

	/** Brings what the component shows up to date with its model. */
	public boolean validateModel(DisplayContext context) {
		boolean wasValid = _valid;
		_valid = true;
		return !wasValid;
	}

	protected void becomingVisible() {
		// nothing to do by default
	}

	protected void becomingInvisible() {
		// nothing to do by default
	}

	/** Shows the component in the front end, or takes it away. */
	public void setVisible(boolean visible) {
		if (visible) {
			getDialogParts().forEach(part -> part.setVisible(true));
			becomingVisible();
		} else {
			becomingInvisible();
			getDialogParts().forEach(part -> part.setVisible(false));
		}
	}

	/** The screens shown together with this one in its dialog: its masters opened in the same dialog. */
	public List<LayoutComponent> getDialogParts() {
		List<LayoutComponent> parts = new ArrayList<>();
		for (LayoutComponent master = getMaster(); master != null && openedAsDialog()
			&& Objects.equals(master._config.getDialogParent(), _config.getDialogParent()); master = master.getMaster()) {
			parts.add(master);
		}
		return parts;
	}

	/** Takes the dialog and its parts away. */
	public void closeDialog() {
		setVisible(false);
	}

	/** Declares the configured columns of the table of the given field name. */
	public TableConfigurationProvider lookupTableConfigurationBuilder(String name) {
		return table -> {
			for (Table declared : _config.getTables()) {
				if (declared.getName().equals(name)) {
					declared.getColumns().forEach(table::declareColumn);
					if (declared.getAccessor() != null) {
						table.getDefaultColumn().setAccessor(InstantiationContext.DEFAULT.getInstance(declared.getAccessor()));
					}
					if (declared.getFieldProvider() != null) {
						table.getDefaultColumn().setFieldProvider(InstantiationContext.DEFAULT.getInstance(declared.getFieldProvider()));
					}
					for (Column column : declared.getColumnSettings()) {
						table.declareColumn(column.getName()).setFieldProvider(InstantiationContext.DEFAULT.getInstance(column.getFieldProvider()));
					}
				}
			}
		};
	}

	/** Declares the configured columns of the table of the given name in the given configuration. */
	public void adaptTableConfiguration(String name, TableConfiguration table) {
		lookupTableConfigurationBuilder(name).adaptConfigurationTo(table);
	}

	/** The ids of the commands the component offers. */
	public List<String> getCommandIds() {
		_commands = new CommandRegistry();
		_config.modifyIntrinsicCommands(_commands);
		for (String id : new ArrayList<>(_commands.getCommands())) {
			CommandHandler handler = CommandHandlerFactory.getInstance().getHandler(id);
			if (handler != null) {
				registerCommand(handler);
			}
		}
		return _commands.getCommands();
	}

	/** Takes a command of the configuration; whether the component holds it. */
	public boolean registerCommand(CommandHandler command) {
		return true;
	}

	/** Adds a command as a button; whether the component holds it. */
	public boolean registerButtonCommand(CommandHandler command) {
		_commands.registerButton(command.getID());
		return true;
	}

	protected boolean receiveModelCreatedEvent(Object model, Object changedBy) {
		return false;
	}

	protected boolean receiveModelChangedEvent(Object model, Object changedBy) {
		if (model == getModel()) {
			invalidate();
			return true;
		}
		return false;
	}

	protected boolean receiveModelDeletedEvent(Set<TLObject> models, Object changedBy) {
		if (getModel() != null && models.contains(getModel())) {
			setModel(null);
			return true;
		}
		return false;
	}

	/** Tells the created components that the model was created. */
	public static void dispatchCreated(Object model, Object changedBy) {
		Layout.getComponents().forEach(component -> component.receiveModelCreatedEvent(model, changedBy));
	}

	/** Tells the created components that the model changed. */
	public static void dispatchChanged(Object model, Object changedBy) {
		Layout.getComponents().forEach(component -> component.receiveModelChangedEvent(model, changedBy));
	}

	/** Tells the created components that the model was deleted. */
	public static void dispatchDeleted(Object model, Object changedBy) {
		Layout.getComponents().forEach(component -> component.receiveModelDeletedEvent(Set.of((TLObject) model), changedBy));
	}

	@Override
	public String toString() {
		return getName();
	}
}
