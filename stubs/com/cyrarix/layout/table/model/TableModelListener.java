/* Stand-in for the platform: hears the changes of a table model. */
package com.cyrarix.layout.table.model;

public interface TableModelListener {

	void handleTableModelEvent(TableModelEvent event);
}
