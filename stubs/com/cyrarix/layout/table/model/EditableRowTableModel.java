/* Stand-in for the platform: a table model whose rows can be moved. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.table.TableModel;

public interface EditableRowTableModel extends TableModel {

	/** Moves the row to the given index. */
	void moveRow(int from, int to);
}
