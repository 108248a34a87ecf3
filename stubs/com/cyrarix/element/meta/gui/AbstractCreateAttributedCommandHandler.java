/*
 * Stand-in for the platform: creates an object from an attribute form: the attribute values of
 * the form, completed by addValues, go to createNewObject; values the new object still lacks are
 * set from them afterwards.
 */
package com.cyrarix.element.meta.gui;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCreateAttributedCommandHandler extends AbstractCreateCommandHandler {

	public AbstractCreateAttributedCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
		super(context, config);
	}

	@Override
	public Object createObject(LayoutComponent component, Object createContext, FormContainer formContainer,
			Map<String, Object> arguments) {
		Wrapper model = (Wrapper) getContainer(formContainer, createContext);
		return createNewObjectFromMap(extractValues(formContainer, model), model);
	}

	protected TLObject getContainer(FormContainer formContainer, Object createContext) {
		return createContext instanceof TLObject ? (TLObject) createContext : null;
	}

	/** The values of the form's fields: of an attribute field by the attribute's name, else by the field's name. */
	public Map<String, Object> extractValues(FormContainer formContainer, Wrapper model) {
		Map<String, Object> values = new HashMap<>();
		for (FormField field : ((FormGroup) formContainer).getDescendantFields()) {
			AttributeUpdate update = AttributeFormFactory.getAttributeUpdate(field);
			if (update != null) {
				values.put(update.getAttribute().getName(), update.getEditedValue());
			} else {
				values.put(field.getName(), field.getValue());
			}
		}
		return values;
	}

	public Wrapper createNewObjectFromMap(Map<String, Object> values, Wrapper model) {
		addValues(values, model);
		Wrapper created = createNewObject(values, model);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() != null && created.tType().getPart(entry.getKey()) != null && isEmpty(created.getValue(entry.getKey()))) {
				created.setValue(entry.getKey(), entry.getValue());
			}
		}
		return created;
	}

	private static boolean isEmpty(Object value) {
		return value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty());
	}

	protected void addValues(Map<String, Object> values, Wrapper model) {
		// nothing to add by default
	}

	public abstract Wrapper createNewObject(Map<String, Object> values, Wrapper model);
}
