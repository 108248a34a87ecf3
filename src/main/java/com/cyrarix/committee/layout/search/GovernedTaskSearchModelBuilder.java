/*
 * Specializes the governed-object search for "GovernedTask" with its own form page and four result
 * columns. Exclusions, loading, view filtering and type lookup are taken unchanged from the base
 * class.
 */
package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.element.layout.meta.search.ExtendedSearchModelBuilder;
import com.cyrarix.model.TLClass;

import java.util.List;

/**
 * {@link SearchModelBuilder Search model builder} for {@link GovernedTask governed tasks}.
 * 
 * @see SearchModelBuilder
 * 
 */
public class GovernedTaskSearchModelBuilder extends GovernedObjectSearchModelBuilder {

	/**
	 * Singleton {@link GovernedTaskSearchModelBuilder} instance.
	 */
	public static final ExtendedSearchModelBuilder INSTANCE = new GovernedTaskSearchModelBuilder();

	/**
	 * One shared static list, returned as-is on every call.
	 */
	public static final List<String> COLUMNS =
		new ListBuilder<String>().add("name").add("datePlanned").add("state").add("responsible").toList();

	@Override
	public List<String> getResultColumnsFor(TLClass aMetaElement) {
		return COLUMNS;
	}

	@Override
	public String getKoType() {
		// The base getModel loads all wrappers of this type.
		return "GovernedTask";
	}

	@Override
	public String getJspFor(TLClass aMetaElement) {
		return "/jsp/search/SearchInputGovernedTask.jsp";
	}

}
