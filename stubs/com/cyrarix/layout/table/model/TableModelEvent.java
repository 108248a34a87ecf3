/* Stand-in for the platform: a change of a table model: rows inserted (0), deleted (1) or moved (2). */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.table.TableModel;

public class TableModelEvent {

	public static final int INSERT = 0;

	public static final int DELETE = 1;

	public static final int MOVE = 2;

	private final TableModel _source;

	private final int _type;

	public TableModelEvent(TableModel source, int type) {
		_source = source;
		_type = type;
	}

	public TableModel getSource() {
		return _source;
	}

	public int getType() {
		return _type;
	}
}
