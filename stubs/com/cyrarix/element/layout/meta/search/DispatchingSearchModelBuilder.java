/* Stand-in for the platform: the search of a type, found by the type's name among its builders; a type without one is an error. */
package com.cyrarix.element.layout.meta.search;

import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;

import java.util.List;
import java.util.Map;

public class DispatchingSearchModelBuilder implements ListModelBuilder {

	private final Map<String, ExtendedSearchModelBuilder> _builders;

	public DispatchingSearchModelBuilder(Map<String, ExtendedSearchModelBuilder> builders) {
		_builders = builders;
	}

	private ExtendedSearchModelBuilder builder(TLClass type) {
		ExtendedSearchModelBuilder builder = _builders.get(type.getName());
		if (builder == null) {
			throw new IllegalArgumentException("No search for type " + type.getName());
		}
		return builder;
	}

	@Override
	public Object getModel(Object businessModel, LayoutComponent component) {
		return builder((TLClass) businessModel).getModel(businessModel, component);
	}

	@Override
	public boolean supportsModel(Object model, LayoutComponent component) {
		return model instanceof TLClass;
	}

	public List<String> getResultColumnsFor(TLClass type) {
		return builder(type).getResultColumnsFor(type);
	}

	@Override
	public boolean supportsListElement(LayoutComponent component, Object element) {
		return true;
	}

	@Override
	public Object retrieveModelFromListElement(LayoutComponent component, Object element) {
		return component.getModel();
	}
}
