/* Stand-in for the platform: the control showing a table; here the rows it shows. */
package com.cyrarix.layout.table.control;

import com.cyrarix.layout.table.TableData;

public class TableControl {

	private final TableData _data;

	public TableControl(TableData data) {
		_data = data;
	}

	public TableData getTableData() {
		return _data;
	}
}
