/* Stand-in for the platform: the rows of a table model in their shown order (sorted by the sort order, if any). */
package com.cyrarix.layout.table;

import com.cyrarix.layout.table.SortConfigFactory.SortConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class TableViewModel {

	private final TableModel _model;

	private List<SortConfig> _order = new ArrayList<>();

	public TableViewModel(TableModel model) {
		_model = model;
	}

	public void setSortOrder(Collection<SortConfig> order) {
		_order = new ArrayList<>(order);
	}

	public int getRowCount() {
		return _model.getRowCount();
	}

	/** The model rows in shown order. */
	public List<Integer> getModelRows() {
		List<Integer> rows = new ArrayList<>();
		for (int row = 0; row < _model.getRowCount(); row++) {
			rows.add(row);
		}
		for (int n = _order.size() - 1; n >= 0; n--) {
			SortConfig sort = _order.get(n);
			Comparator<Integer> byColumn = Comparator.comparing(row -> String.valueOf(_model.getValueAt(row, sort.getColumn())));
			rows.sort(sort.isAscending() ? byColumn : byColumn.reversed());
		}
		return rows;
	}

	public Object getRowObject(int row) {
		return _model.getRowObject(getModelRows().get(row));
	}

	public Object getValueAt(int row, String column) {
		return _model.getValueAt(getModelRows().get(row), column);
	}
}
