/*
 * Stand-in for the platform: a report of its configuration's objects. The distinct values of the
 * series attribute, by their labels, are its series, those of the category attribute its
 * categories; a cell holds the objects with both values.
 */
package com.cyrarix.reporting.report.model;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.provider.MetaLabelProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RevisedReport {

	private final ReportConfiguration _configuration;

	public RevisedReport(ReportConfiguration configuration) {
		_configuration = configuration;
	}

	private List<Object> values(String attribute) {
		List<Object> values = new ArrayList<>();
		for (Object object : _configuration.getObjects()) {
			Object value = ((Wrapper) object).getValue(attribute);
			if (!values.contains(value)) {
				values.add(value);
			}
		}
		values.sort(Comparator.comparing(value -> MetaLabelProvider.INSTANCE.getLabel(value)));
		return values;
	}

	public List<Object> getSeries() {
		return values(_configuration.getSeriesAttribute());
	}

	public List<Object> getCategories() {
		return values(_configuration.getCategoryAttribute());
	}

	/** The objects of the cell; empty when there is no such series or category. */
	public Collection<Object> getRelevantObjectsForItemVO(int series, int category) {
		List<Object> result = new ArrayList<>();
		List<Object> allSeries = getSeries();
		List<Object> categories = getCategories();
		if (series < 0 || series >= allSeries.size() || category < 0 || category >= categories.size()) {
			return result;
		}
		for (Object object : _configuration.getObjects()) {
			Wrapper wrapper = (Wrapper) object;
			if (Objects.equals(wrapper.getValue(_configuration.getSeriesAttribute()), allSeries.get(series))
				&& Objects.equals(wrapper.getValue(_configuration.getCategoryAttribute()), categories.get(category))) {
				result.add(object);
			}
		}
		return result;
	}
}
