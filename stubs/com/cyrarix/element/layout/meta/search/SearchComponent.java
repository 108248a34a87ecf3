/* Stand-in for the platform: a search screen: the type that is its model, and as rows what its model builder finds, in the result columns of the type's search. */
package com.cyrarix.element.layout.meta.search;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.model.TLClass;

import java.util.ArrayList;
import java.util.List;

public class SearchComponent extends GridComponent {

	public SearchComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected boolean supportsInternalModel(Object model) {
		return model instanceof TLClass;
	}

	@Override
	public List<String> getColumns() {
		return getModel() == null ? new ArrayList<>() : ((DispatchingSearchModelBuilder) getListBuilder()).getResultColumnsFor((TLClass) getModel());
	}
}
