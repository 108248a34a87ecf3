/* Stand-in for the platform: a search model builder that excludes no attributes. */
package com.cyrarix.element.layout.meta.search;

import com.cyrarix.model.TLClass;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractExtendedSearchModelBuilder implements ExtendedSearchModelBuilder {

	@Override
	public Set<String> getExcludedAttributesForColumns(TLClass type) {
		return new HashSet<>();
	}

	@Override
	public Set<String> getExcludedAttributesForSearch(TLClass type) {
		return new HashSet<>();
	}

	@Override
	public Set<String> getExcludedAttributesForReporting(TLClass type) {
		return new HashSet<>();
	}
}
