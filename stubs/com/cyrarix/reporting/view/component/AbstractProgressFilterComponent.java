/*
 * Stand-in for the platform: a screen showing the settings of a filter over its model as a form;
 * its slaves get the filter as their model.
 */
package com.cyrarix.reporting.view.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.property.FilterProperty;

public abstract class AbstractProgressFilterComponent extends FormComponent {

	public interface Config extends FormComponent.Config {
		// all properties come from FormComponent.Config
	}

	private ChartContext _filter;

	public AbstractProgressFilterComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	protected abstract ChartContext createChartContext(Object model);

	/** The filter over the current model; null until it is made. */
	public ChartContext getFilter() {
		return _filter;
	}

	/** Makes the filter for the current model, if there is none yet. */
	public void update() {
		if (_filter == null) {
			_filter = createChartContext(getModel());
		}
	}

	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		_filter = null;
		super.afterModelSet(oldModel, newModel);
	}

	@Override
	public FormContext createFormContext() {
		update();
		FormContext form = new FormContext(this);
		for (FilterProperty property : _filter.getProperties()) {
			form.addMember(property.getFormMember());
		}
		return form;
	}

	@Override
	public Object getModelForSlaves() {
		update();
		return _filter;
	}
}
