/* Stand-in for the platform: finds the objects of a type for a search, with the columns of its result. */
package com.cyrarix.element.layout.meta.search;

import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;

import java.util.List;
import java.util.Set;

public interface ExtendedSearchModelBuilder {

	/** The objects found for the type that is the model. */
	Object getModel(Object businessModel, LayoutComponent component);

	boolean supportsModel(Object model, LayoutComponent component);

	/** The page of the search form; the shell has none. */
	String getJspFor(TLClass type);

	List<String> getResultColumnsFor(TLClass type);

	Set<String> getExcludedAttributesForColumns(TLClass type);

	Set<String> getExcludedAttributesForSearch(TLClass type);

	Set<String> getExcludedAttributesForReporting(TLClass type);

	TLClass getMetaElement(String type);
}
