/* Stand-in for the platform: a change of a table model; the stand-in's tables only move rows (2). */
package com.cyrarix.layout.table.model;

public class TableModelEvent {

	public static final int MOVE = 2;

	private final int _type;

	public TableModelEvent(int type) {
		_type = type;
	}

	public int getType() {
		return _type;
	}
}
