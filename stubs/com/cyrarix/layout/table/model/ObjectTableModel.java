/* Stand-in for the platform: a table over a list of row objects; cell values come through the columns' accessors. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.Accessor;
import com.cyrarix.knowledge.wrap.WrapperAccessor;

import java.util.ArrayList;
import java.util.List;

public class ObjectTableModel implements EditableRowTableModel {

	private final List<String> _columns;

	private final TableConfiguration _config;

	private final List<Object> _rows;

	private final List<TableModelListener> _listeners = new ArrayList<>();

	public ObjectTableModel(String[] columns, TableConfiguration config, List<?> rows) {
		this(List.of(columns), config, rows, false);
	}

	public ObjectTableModel(List<String> columns, TableConfiguration config, List<?> rows) {
		this(columns, config, rows, false);
	}

	public ObjectTableModel(List<String> columns, TableConfiguration config, List<?> rows, boolean editable) {
		_columns = new ArrayList<>(columns);
		_config = config;
		_rows = new ArrayList<>(rows);
	}

	@Override
	public List<String> getColumnNames() {
		return _columns;
	}

	@Override
	public int getRowCount() {
		return _rows.size();
	}

	@Override
	public Object getRowObject(int row) {
		return _rows.get(row);
	}

	@Override
	public List<?> getAllRows() {
		return new ArrayList<>(_rows);
	}

	/** The accessor of the column, else of the default column, else wrapper or bean access. */
	@SuppressWarnings("unchecked")
	public Accessor<Object> getAccessor(String column) {
		ColumnConfiguration declared = _config.getDeclaredColumn(column);
		if (declared != null && declared.getAccessor() != null) {
			return (Accessor<Object>) declared.getAccessor();
		}
		if (_config.getDefaultColumn().getAccessor() != null) {
			return (Accessor<Object>) _config.getDefaultColumn().getAccessor();
		}
		return WrapperAccessor.INSTANCE;
	}

	/** The field provider of the column, else of the default column; null for none. */
	public FieldProvider getFieldProvider(String column) {
		ColumnConfiguration declared = _config.getDeclaredColumn(column);
		return declared != null && declared.getFieldProvider() != null ? declared.getFieldProvider() : _config.getDefaultColumn().getFieldProvider();
	}

	@Override
	public Object getValueAt(int row, String column) {
		return getAccessor(column).getValue(_rows.get(row), column);
	}

	@Override
	public void moveRow(int from, int to) {
		_rows.add(to, _rows.remove(from));
		TableModelEvent event = new TableModelEvent(TableModelEvent.MOVE);
		for (TableModelListener listener : new ArrayList<>(_listeners)) {
			listener.handleTableModelEvent(event);
		}
	}

	@Override
	public void addTableModelListener(TableModelListener listener) {
		_listeners.add(listener);
	}
}
