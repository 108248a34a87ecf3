/*
 * Stand-in for the platform: a grid of rows that its model builder makes from its model, with
 * columns read through its accessor. Rows can be marked and one selected (its slaves get it); in
 * edit mode each row's attribute cells are fields, which the grid apply command stores through
 * the configured apply handler.
 */
package com.cyrarix.element.layout.grid;

import com.cyrarix.basic.col.TypedAnnotatable;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.element.layout.meta.DefaultFormContextModificator;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.knowledge.wrap.WrapperAccessor;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.EditComponent;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.table.TableData;
import com.cyrarix.layout.table.TableViewModel;
import com.cyrarix.layout.table.control.TableControl;
import com.cyrarix.layout.table.model.ObjectTableModel;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.layout.table.renderer.DefaultRowClassProvider;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridComponent extends FormComponent implements Selectable, EditComponent {

	public interface Config extends FormComponent.Config {

		PolymorphicConfiguration<? extends ListModelBuilder> getModelBuilder();

		PolymorphicConfiguration<? extends Accessor<?>> getAccessor();

		List<String> getColumns();

		PolymorphicConfiguration<? extends DefaultGridApplyHandler> getApplyHandler();

		PolymorphicConfiguration<? extends DefaultFormContextModificator> getModificator();

		PolymorphicConfiguration<? extends DefaultRowClassProvider> getRowClassProvider();

		/** Columns with an accessor of their own. */
		List<Column> getColumnSettings();

		@StringDefault("gridEdit")
		String getEditCommand();

		@StringDefault("gridApply")
		String getApplyCommand();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			FormComponent.Config.super.modifyIntrinsicCommands(registry);
			registry.registerButton(getEditCommand());
			registry.registerButton(getApplyCommand());
		}
	}

	/** The row object of a row group. */
	public static final TypedAnnotatable.Property<Object> PROP_ATTRIBUTED = TypedAnnotatable.property(Object.class, "attributed");

	private static final String MARK = "_marked";

	private final ListModelBuilder _builder;

	private final Accessor<Object> _accessor;

	private final Map<String, Accessor<Object>> _columnAccessors = new HashMap<>();

	private final DefaultRowClassProvider _rowClassProvider;

	private final DefaultGridApplyHandler _applyHandler;

	private final DefaultFormContextModificator _modificator;

	private Object _selected;

	private final Set<Object> _marked = Collections.newSetFromMap(new IdentityHashMap<>());

	private boolean _editMode;

	@SuppressWarnings("unchecked")
	public GridComponent(InstantiationContext context, Config config) {
		super(context, config);
		_builder = context.getInstance(config.getModelBuilder());
		_accessor = config.getAccessor() == null ? WrapperAccessor.INSTANCE : (Accessor<Object>) context.getInstance(config.getAccessor());
		_applyHandler = config.getApplyHandler() == null ? new DefaultGridApplyHandler() : context.getInstance(config.getApplyHandler());
		_modificator = context.getInstance(config.getModificator());
		_rowClassProvider = context.getInstance(config.getRowClassProvider());
		for (Column setting : config.getColumnSettings()) {
			if (setting.getAccessor() != null) {
				_columnAccessors.put(setting.getName(), (Accessor<Object>) context.getInstance(setting.getAccessor()));
			}
		}
	}

	public ListModelBuilder getListBuilder() {
		return _builder;
	}

	/** The accessor the column's settings name, else the grid's. */
	public Accessor<Object> accessor(String column) {
		return _columnAccessors.getOrDefault(column, _accessor);
	}

	public DefaultGridApplyHandler getApplyHandler() {
		return _applyHandler;
	}

	public List<String> getColumns() {
		return ((Config) getConfig()).getColumns();
	}

	/** The rows the model builder makes from the model. */
	public List<Object> getRows() {
		if (!_builder.supportsModel(getModel(), this)) {
			return new ArrayList<>();
		}
		return new ArrayList<>((Collection<?>) _builder.getModel(getModel(), this));
	}

	@Override
	public FormContext createFormContext() {
		AttributeFormContext form = new AttributeFormContext(getName(), getResPrefix());
		List<Object> rows = getRows();
		for (int n = 0; n < rows.size(); n++) {
			Object row = rows.get(n);
			FormGroup group = new FormGroup("row" + n, getResPrefix());
			group.set(PROP_ATTRIBUTED, row);
			FormField mark = FormFactory.newBooleanField(MARK, _marked.contains(row), false);
			mark.addValueListener((field, oldValue, newValue) -> {
				if (Boolean.TRUE.equals(newValue)) {
					_marked.add(row);
				} else {
					_marked.remove(row);
				}
			});
			group.addMember(mark);
			for (String column : getColumns()) {
				Accessor<Object> accessor = accessor(column);
				TLStructuredTypePart attribute = row instanceof TLObject && accessor == _accessor ? ((TLObject) row).tType().getPart(column) : null;
				FormField field;
				if (attribute != null) {
					AttributeUpdate update = new AttributeUpdate((TLObject) row, attribute, accessor.getValue(row, column));
					field = AttributeFormFactory.createField(update);
					form.getAttributeUpdateContainer().add(update);
					if (_modificator != null) {
						_modificator.modify(this, column, field, attribute, ((TLObject) row).tType(), (TLObject) row, update, form, group);
					}
				} else {
					field = FormFactory.newStringField(column, accessor.getValue(row, column), true);
				}
				group.addMember(field);
			}
			if (_modificator != null && row instanceof TLObject) {
				_modificator.postModify(this, ((TLObject) row).tType(), (TLObject) row, form, group);
			}
			form.addMember(group);
		}
		form.setImmutable(false);
		for (FormGroup group : getRowGroups(form)) {
			for (String column : getColumns()) {
				group.getMember(column).setImmutable(!_editMode || group.getMember(column).isImmutable());
			}
		}
		return form;
	}

	private static List<FormGroup> getRowGroups(FormContext form) {
		List<FormGroup> groups = new ArrayList<>();
		form.getMembers().forEachRemaining(member -> groups.add((FormGroup) member));
		return groups;
	}

	/** The style class of the row; null without row class provider. */
	public String getRowClass(int row) {
		if (_rowClassProvider == null) {
			return null;
		}
		TableViewModel rows = new TableViewModel(new ObjectTableModel(getColumns(), TableConfiguration.table(), getRows()));
		return _rowClassProvider.getTRClass(new TableControl(new TableData(rows)), 0, row, row);
	}

	/** The group of the row of the given object; null when it has none. */
	public FormGroup getRowGroup(Object row) {
		for (FormGroup group : getRowGroups()) {
			if (group.get(PROP_ATTRIBUTED) == row) {
				return group;
			}
		}
		return null;
	}

	/** The groups of the rows as they are shown now. */
	public List<FormGroup> getRowGroups() {
		return getRowGroups(getFormContext());
	}

	public List<FormGroup> getMarkedFormGroups() {
		List<FormGroup> marked = new ArrayList<>();
		for (FormGroup group : getRowGroups()) {
			if (_marked.contains(group.get(PROP_ATTRIBUTED))) {
				marked.add(group);
			}
		}
		return marked;
	}

	/** Marks the rows of the given objects and no others. */
	public void setMarked(Collection<?> rows) {
		for (FormGroup group : getRowGroups()) {
			group.getField(MARK).setValue(rows.contains(group.get(PROP_ATTRIBUTED)));
		}
	}

	public void clearAllMarkedCheckboxes() {
		setMarked(List.of());
	}

	@Override
	public Object getSelected() {
		return _selected;
	}

	@Override
	public boolean setSelected(Object selected) {
		boolean changed = _selected != selected;
		_selected = selected;
		Layout.updateSlaves(this);
		return changed;
	}

	@Override
	public boolean isInEditMode() {
		return _editMode;
	}

	@Override
	public void setEditMode(boolean editMode) {
		_editMode = editMode;
		removeFormContext();
	}

	@Override
	public void invalidate() {
		super.invalidate();
		if (!_editMode) {
			removeFormContext();
		}
	}

	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		super.afterModelSet(oldModel, newModel);
		_selected = null;
	}

	@Override
	protected boolean receiveModelCreatedEvent(Object model, Object changedBy) {
		invalidate();
		return true;
	}

	@Override
	protected boolean receiveModelChangedEvent(Object model, Object changedBy) {
		invalidate();
		return true;
	}

	/** Allows a command only while rows are marked. */
	public static class HasVisibleMarkedGroupsRule implements ExecutabilityRule {

		public static final HasVisibleMarkedGroupsRule INSTANCE = new HasVisibleMarkedGroupsRule();

		@Override
		public ExecutableState isExecutable(LayoutComponent component, Object model, Map<String, Object> someValues) {
			if (component instanceof GridComponent && !((GridComponent) component).getMarkedFormGroups().isEmpty()) {
				return ExecutableState.EXECUTABLE;
			}
			return ExecutableState.createDisabledState(ResKey.legacy("tl.grid.noMarkedRows"));
		}
	}
}
