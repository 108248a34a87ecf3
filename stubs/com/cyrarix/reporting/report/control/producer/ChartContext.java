/* Stand-in for the platform: the settings of a filter (its properties by name) and the objects it lets through. */
package com.cyrarix.reporting.report.control.producer;

import com.cyrarix.reporting.view.component.property.FilterProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ChartContext {

	private final Map<String, FilterProperty> _properties = new LinkedHashMap<>();

	public void addProperty(FilterProperty property) {
		_properties.put(property.getName(), property);
	}

	public FilterProperty getProperty(String name) {
		return _properties.get(name);
	}

	public List<FilterProperty> getProperties() {
		return new ArrayList<>(_properties.values());
	}

	/** The value of the named property; null when the filter has none of that name. */
	public Object getValue(String name) {
		FilterProperty property = _properties.get(name);
		return property == null ? null : property.getValue();
	}

	public boolean getBoolean(String name) {
		return Boolean.TRUE.equals(getValue(name));
	}

	/** The objects the filter lets through with its current settings. */
	public abstract List<?> getFilteredObjects();
}
