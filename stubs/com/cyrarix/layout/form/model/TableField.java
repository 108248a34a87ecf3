/* Stand-in for the platform: a field showing a table; its value is the selection of rows. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.table.TableModel;
import com.cyrarix.layout.table.TableViewModel;

import java.util.Collections;

public class TableField extends AbstractFormField {

	private final TableModel _model;

	private final TableViewModel _view;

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

	/** Whether rows can be selected; the shell names rows by number. */
	public void setSelectable(boolean selectable) {
		// rows are named by number
	}

}
