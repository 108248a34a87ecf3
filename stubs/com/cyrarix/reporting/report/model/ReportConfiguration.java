/* Stand-in for the platform: what a report shows: objects of a type, in series by the value of one attribute and in categories by the value of another. */
package com.cyrarix.reporting.report.model;

import com.cyrarix.model.TLClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportConfiguration {

	private final TLClass _type;

	private final String _seriesAttribute;

	private final String _categoryAttribute;

	private final List<Object> _objects;

	public ReportConfiguration(TLClass type, String seriesAttribute, String categoryAttribute, Collection<?> objects) {
		_type = type;
		_seriesAttribute = seriesAttribute;
		_categoryAttribute = categoryAttribute;
		_objects = new ArrayList<>(objects);
	}

	public TLClass getSearchMetaElement() {
		return _type;
	}

	public String getSeriesAttribute() {
		return _seriesAttribute;
	}

	public String getCategoryAttribute() {
		return _categoryAttribute;
	}

	public List<Object> getObjects() {
		return _objects;
	}
}
