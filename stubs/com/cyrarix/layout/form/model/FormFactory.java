/* Stand-in for the platform: creates form fields. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.constraints.Constraint;
import com.cyrarix.layout.table.TableModel;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.CommandHandler;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormFactory {

	public static SelectField newSelectField(String name, List<?> options, boolean multiple, boolean immutable) {
		return newSelectField(name, options, multiple, null, false, immutable, null);
	}

	public static SelectField newSelectField(String name, List<?> options, boolean multiple, List<?> selection, boolean immutable) {
		return newSelectField(name, options, multiple, selection, false, immutable, null);
	}

	public static SelectField newSelectField(String name, List<?> options, boolean multiple, boolean mandatory,
			boolean immutable, Constraint constraint) {
		return newSelectField(name, options, multiple, null, mandatory, immutable, constraint);
	}

	public static SelectField newSelectField(String name, List<?> options, boolean multiple, List<?> selection,
			boolean mandatory, boolean immutable, Constraint constraint) {
		SelectField field = new SelectField(name, options, multiple);
		field.initializeField(selection);
		return init(field, mandatory, immutable, constraint);
	}

	public static IntField newIntField(String name, int value, boolean mandatory, boolean immutable, Constraint constraint) {
		IntField field = new IntField(name);
		field.initializeField(value);
		return init(field, mandatory, immutable, constraint);
	}

	public static ComplexField newDateField(String name, Object value, boolean mandatory, boolean dayOnly, boolean immutable,
			Constraint constraint) {
		return init(newComplexField(name, new SimpleDateFormat("yyyy-MM-dd"), value, immutable), mandatory, immutable, constraint);
	}

	public static ComplexField newComplexField(String name, Format format, Object value, boolean immutable) {
		return init(new ComplexField(name, format), value, immutable);
	}

	public static ComplexField newLongField(String name, Object value, boolean immutable) {
		return newComplexField(name, new DecimalFormat("0"), value, immutable);
	}

	public static StringField newStringField(String name, boolean immutable) {
		return newStringField(name, null, immutable);
	}

	public static StringField newStringField(String name, Object value, boolean immutable) {
		return init(new StringField(name), value, immutable);
	}

	public static BooleanField newBooleanField(String name, Object value, boolean immutable) {
		return init(new BooleanField(name), value, immutable);
	}

	public static StringField newHiddenField(String name) {
		StringField field = newStringField(name, true);
		field.setVisible(false);
		return field;
	}

	private static <F extends AbstractFormField> F init(F field, Object value, boolean immutable) {
		field.initializeField(value);
		field.setImmutable(immutable);
		return field;
	}

	private static <F extends AbstractFormField> F init(F field, boolean mandatory, boolean immutable, Constraint constraint) {
		field.setMandatory(mandatory);
		field.setImmutable(immutable);
		if (constraint != null) {
			field.addConstraint(constraint);
		}
		return field;
	}

	public static TableField newTableField(String name, TableModel model) {
		return new TableField(name, model);
	}

	public static TableField newTableField(String name, TableModel model, boolean immutable) {
		TableField field = newTableField(name, model);
		field.setImmutable(immutable);
		return field;
	}

	public static ExpandableStringField newExpandableStringField(String name, Object value, boolean immutable) {
		return init(new ExpandableStringField(name), value, immutable);
	}

	public static DataField newDataField(String name) {
		return new DataField(name);
	}

	public static CommandField newCommandField(String name, CommandHandler command, LayoutComponent component) {
		return newCommandField(name, command, component, new HashMap<>());
	}

	public static CommandField newCommandField(String name, CommandHandler command, LayoutComponent component,
			Map<String, Object> arguments) {
		return new CommandField(name, command, component, arguments);
	}
}
