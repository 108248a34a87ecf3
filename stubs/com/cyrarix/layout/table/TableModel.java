/* Stand-in for the platform: rows of objects with named columns. */
package com.cyrarix.layout.table;

import com.cyrarix.layout.table.model.TableModelListener;

import java.util.List;

public interface TableModel {

	List<String> getColumnNames();

	int getRowCount();

	Object getRowObject(int row);

	List<?> getAllRows();

	/** The value of the column for the row, through the column's accessor. */
	Object getValueAt(int row, String column);

	void addTableModelListener(TableModelListener listener);
}
