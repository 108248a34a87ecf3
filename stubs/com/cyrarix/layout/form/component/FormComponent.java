/*
 * Stand-in for the platform: a screen showing a form; the form is made on first use and made anew
 * for a new model or a change of what it shows.
 */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Collection;

public abstract class FormComponent extends LayoutComponent implements FormHandler {

	public interface Config extends LayoutComponent.Config {
		// all properties come from LayoutComponent.Config
	}

	private FormContext _formContext;

	public FormComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	public abstract FormContext createFormContext();

	@Override
	public FormContext getFormContext() {
		if (_formContext == null) {
			_formContext = createFormContext();
		}
		return _formContext;
	}

	@Override
	public boolean hasFormContext() {
		return _formContext != null;
	}

	public void removeFormContext() {
		_formContext = null;
	}

	/**
	 * A change of the model, or of an object that the model holds and the form shows (such as a
	 * memo on a meeting's agenda), makes the form anew, unless it is being edited.
	 */
	@Override
	protected boolean receiveModelChangedEvent(Object model, Object changedBy) {
		if ((model == getModel() || holds(getModel(), model))
			&& !(this instanceof EditComponent && ((EditComponent) this).isInEditMode())) {
			removeFormContext();
		}
		return super.receiveModelChangedEvent(model, changedBy);
	}

	private static boolean holds(Object owner, Object value) {
		if (owner instanceof Wrapper) {
			for (TLStructuredTypePart part : ((Wrapper) owner).tType().getAllParts()) {
				Object held = ((Wrapper) owner).getValue(part.getName());
				if (held == value || held instanceof Collection && ((Collection<?>) held).contains(value)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		super.afterModelSet(oldModel, newModel);
		removeFormContext();
	}
}
