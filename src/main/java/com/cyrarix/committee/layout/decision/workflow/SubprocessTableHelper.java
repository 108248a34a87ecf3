package com.cyrarix.committee.layout.decision.workflow;

import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.extensions.ewe.wrap.WorkflowInstance;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.table.model.ColumnConfiguration;
import com.cyrarix.layout.table.model.FieldProvider;
import com.cyrarix.layout.table.model.FormTableModel;
import com.cyrarix.layout.table.model.ObjectTableModel;
import com.cyrarix.layout.table.model.TableConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of the responses of the subprocesses of a workflow instance: one row a response, its
 * cells editing the response's attributes.
 */
public class SubprocessTableHelper {

	/** Name of the table field. */
	private static final String FIELD_SUBPROCESSES = "subprocesses";

	private static final SubprocessTableHelper INSTANCE = new SubprocessTableHelper();

	/**
	 * The shared instance.
	 */
	public static SubprocessTableHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates the table of the responses with the columns of the given configuration; its rows are
	 * kept in a group of the context, and their cells can be changed only when editable is set.
	 */
	public FormField createSubprocessField(FormContext context, WorkflowInstance instance, TableConfiguration table, final boolean editable) {
		FormGroup rows = new FormGroup(FIELD_SUBPROCESSES + "Rows", context.getResources());
		context.addMember(rows);
		table.getDefaultColumn().setFieldProvider(new FieldProvider() {
			@Override
			public FormMember createField(Object row, Accessor accessor, String column) {
				Wrapper response = (Wrapper) row;
				FormField cell = AttributeFormFactory.createField(new AttributeUpdate(response, response.tType().getPart(column), response.getValue(column)));
				cell.setImmutable(!editable);
				return cell;
			}
		});
		List<String> columns = new ArrayList<>();
		for (ColumnConfiguration column : table.getDeclaredColumns()) {
			columns.add(column.getName());
		}
		return FormFactory.newTableField(FIELD_SUBPROCESSES, new FormTableModel(new ObjectTableModel(columns, table, instance.getSubprocesses()), rows));
	}

	/**
	 * Stores the changed cells of the table into their responses.
	 */
	public void storeChanges(FormContext context, WorkflowInstance instance) {
		FormTableModel rows = (FormTableModel) ((TableField) context.getMember(FIELD_SUBPROCESSES)).getTableModel();
		for (int row = 0; row < rows.getRowCount(); row++) {
			for (String column : rows.getColumnNames()) {
				FormMember cell = rows.getRowGroup(row).getMember(column);
				if (cell instanceof FormField && ((FormField) cell).isChanged()) {
					AttributeFormFactory.getAttributeUpdate((FormField) cell).store();
				}
			}
		}
	}
}
