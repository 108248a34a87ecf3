/* Stand-in for the platform: a table's model with the view of it that is shown. */
package com.cyrarix.layout.table;

public class TableData {

	private final TableViewModel _view;

	public TableData(TableViewModel view) {
		_view = view;
	}

	public TableViewModel getViewModel() {
		return _view;
	}
}
