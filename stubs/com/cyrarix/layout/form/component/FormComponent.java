/* Stand-in for the platform: a screen showing a form; the form is made on first use and made anew for a new model. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;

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

	/** A change of the model makes the form anew, unless it is being edited. */
	@Override
	protected boolean receiveModelChangedEvent(Object model, Object changedBy) {
		if (model == getModel() && !(this instanceof EditComponent && ((EditComponent) this).isInEditMode())) {
			removeFormContext();
		}
		return super.receiveModelChangedEvent(model, changedBy);
	}

	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		super.afterModelSet(oldModel, newModel);
		removeFormContext();
	}
}
