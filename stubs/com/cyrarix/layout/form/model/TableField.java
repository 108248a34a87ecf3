/* Stand-in for the platform: a field showing a table; its value is the selection of rows. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.table.TableModel;
import com.cyrarix.layout.table.TableViewModel;

import java.util.Collection;
import java.util.Collections;

public class TableField extends AbstractFormField {

	private final TableModel _model;

	private final TableViewModel _view;

	private boolean _selectable;

	public TableField(String name, TableModel model) {
		super(name);
		_model = model;
		_view = new TableViewModel(model);
		initializeField(Collections.emptySet());
	}

	public TableModel getTableModel() {
		return _model;
	}

	public TableViewModel getViewModel() {
		return _view;
	}

	public boolean isSelectable() {
		return _selectable;
	}

	public void setSelectable(boolean selectable) {
		_selectable = selectable;
	}

	/** The selected row objects. */
	@SuppressWarnings("unchecked")
	public Collection<Object> getSelected() {
		return (Collection<Object>) getValue();
	}

	public void setSelected(Collection<?> rows) {
		setValue(rows);
	}
}
