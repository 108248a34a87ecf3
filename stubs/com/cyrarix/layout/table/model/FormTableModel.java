/*
 * Stand-in for the platform: a table whose rows are form groups in a container; the group of a
 * row holds the fields that the columns' field providers make for it.
 */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.table.TableModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FormTableModel implements EditableRowTableModel {

	private final TableModel _model;

	private final FormContainer _container;

	private final Map<Object, FormGroup> _rowGroups = new IdentityHashMap<>();

	public FormTableModel(TableModel model, FormContainer container) {
		_model = model;
		_container = container;
		ObjectTableModel objects = model instanceof ObjectTableModel ? (ObjectTableModel) model : null;
		for (int row = 0; row < model.getRowCount(); row++) {
			Object rowObject = model.getRowObject(row);
			FormGroup group = new FormGroup("row" + _rowGroups.size(), null);
			for (String column : model.getColumnNames()) {
				FieldProvider provider = objects == null ? null : objects.getFieldProvider(column);
				if (provider != null) {
					FormMember member = provider.createField(rowObject, objects.getAccessor(column), column);
					if (member != null) {
						group.addMember(member);
					}
				}
			}
			_rowGroups.put(rowObject, group);
			container.addMember(group);
		}
	}

	public FormContainer getFormContainer() {
		return _container;
	}

	/** The form group of the given row. */
	public FormGroup getRowGroup(int row) {
		return _rowGroups.get(_model.getRowObject(row));
	}

	@Override
	public List<String> getColumnNames() {
		return _model.getColumnNames();
	}

	@Override
	public int getRowCount() {
		return _model.getRowCount();
	}

	@Override
	public Object getRowObject(int row) {
		return _model.getRowObject(row);
	}

	@Override
	public List<?> getAllRows() {
		return _model.getAllRows();
	}

	/** The field of the cell, where the column makes one, else the cell's value. */
	@Override
	public Object getValueAt(int row, String column) {
		FormMember field = getRowGroup(row).getMember(column);
		return field != null ? field : _model.getValueAt(row, column);
	}

	@Override
	public void moveRow(int from, int to) {
		((EditableRowTableModel) _model).moveRow(from, to);
	}

	@Override
	public void addTableModelListener(TableModelListener listener) {
		_model.addTableModelListener(listener);
	}
}
