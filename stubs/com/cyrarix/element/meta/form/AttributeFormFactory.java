/*
 * Stand-in for the platform: makes the field of an attribute after its kind: text, true/false,
 * number, date, or a selection among the objects of the target type or the entries of the list.
 */
package com.cyrarix.element.meta.form;

import com.cyrarix.basic.col.TypedAnnotatable;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.AbstractFormField;
import com.cyrarix.layout.form.model.BooleanField;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AttributeFormFactory {

	private static final TypedAnnotatable.Property<AttributeUpdate> UPDATE =
		TypedAnnotatable.property(AttributeUpdate.class, "attributeUpdate");

	/** The update a field of an attribute form edits. */
	public static AttributeUpdate getAttributeUpdate(FormField field) {
		return field.get(UPDATE);
	}

	public static FormField createField(AttributeUpdate update) {
		TLStructuredTypePart attribute = update.getAttribute();
		String name = MetaAttributeGUIHelper.getAttributeID(attribute, update.getObject());
		AbstractFormField field;
		switch (attribute.getKind()) {
			case "boolean":
				field = new BooleanField(name);
				break;
			case "long":
				field = new ComplexField(name, new DecimalFormat("0"));
				break;
			case "double":
				field = new ComplexField(name, new DecimalFormat("0.##"));
				break;
			case "date":
				field = new ComplexField(name, new SimpleDateFormat("yyyy-MM-dd"));
				break;
			case "datetime":
				field = new ComplexField(name, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
				break;
			case "reference":
			case "list":
				field = new SelectField(name, getOptions(attribute), attribute.isMultiple());
				break;
			default:
				field = new StringField(name);
		}
		field.initializeField(update.getValue());
		field.setMandatory(attribute.isMandatory());
		field.set(UPDATE, update);
		update.setField(field);
		return field;
	}

	/** The objects of the attribute's target type, or the entries of its classification list. */
	public static List<Object> getOptions(TLStructuredTypePart attribute) {
		if ("list".equals(attribute.getKind())) {
			return new ArrayList<>(FastListElement.getElements(attribute.getTarget()));
		}
		TLClass target = MetaElementFactory.getInstance().getGlobalMetaElement(attribute.getTarget());
		return new ArrayList<>(WrapperFactory.getWrappersByType(target.getTable(), PersistencyLayer.getKnowledgeBase()));
	}
}
