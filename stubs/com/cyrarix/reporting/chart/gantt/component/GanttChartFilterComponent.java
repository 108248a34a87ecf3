/*
 * Stand-in for the platform: the settings of a Gantt chart over the filter's model, as filter
 * properties; the time window runs from today for a year unless set.
 */
package com.cyrarix.reporting.chart.gantt.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.form.model.AbstractFormField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;
import com.cyrarix.reporting.view.component.property.FilterProperty;
import com.cyrarix.tool.boundsec.BoundComponent;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class GanttChartFilterComponent extends AbstractProgressFilterComponent {

	public interface Config extends AbstractProgressFilterComponent.Config {
		// all properties come from AbstractProgressFilterComponent.Config
	}

	public static final String PROPERTY_TIME_FROM = "propertyTimeFrom";

	public static final String PROPERTY_TIME_TO = "propertyTimeTo";

	/** The settings of a chart: the filter's properties over its model. */
	public static class Settings extends ChartContext {

		private final Object _model;

		public Settings(Object model) {
			_model = model;
		}

		public Object getModel() {
			return _model;
		}

		/** The chart draws from its tree, not from filtered objects. */
		@Override
		public List<?> getFilteredObjects() {
			return new ArrayList<>();
		}
	}

	private static class DateProperty extends FilterProperty {

		DateProperty(String name, Date initialValue, BoundComponent component) {
			super(name, initialValue, component);
		}

		@Override
		protected AbstractFormField createNewFormMember() {
			return FormFactory.newDateField(getName(), getInitialValue(), true, true, false, null);
		}
	}

	public GanttChartFilterComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	/** The properties of the chart; here its time window. */
	protected List<FilterProperty> createNewProperties() {
		LocalDate today = LocalDate.now();
		List<FilterProperty> properties = new ArrayList<>();
		properties.add(new DateProperty(PROPERTY_TIME_FROM, date(today), this));
		properties.add(new DateProperty(PROPERTY_TIME_TO, date(today.plusYears(1)), this));
		return properties;
	}

	private static Date date(LocalDate day) {
		return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	@Override
	protected ChartContext createChartContext(Object model) {
		Settings settings = new Settings(model);
		createNewProperties().forEach(settings::addProperty);
		return settings;
	}
}
