/*
 * Holds the search behaviour shared by the governed object types; each subclass supplies the type
 * key through getKoType, the result columns and the form page. getModel loads all wrappers of that
 * type from the default knowledge base and removes those the committee tree helper's view filter
 * rejects. Columns and search criteria both exclude "folder" and "comments". Reporting exclusions
 * are the search exclusions as returned by the actual subclass, so a subclass override of search
 * exclusions also changes reporting.
 */
package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.element.layout.meta.search.ExtendedSearchModelBuilder;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.util.error.TopLogicException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Basic {@link SearchModelBuilder Search model builder} for the different
 * {@link GovernedObject governed object} types.
 * 
 */
public abstract class GovernedObjectSearchModelBuilder implements ExtendedSearchModelBuilder {

	@Override
	public Set<String> getExcludedAttributesForColumns(TLClass aMetaElement) {
		// A fresh set is built on each call, so callers may add to it without changing later
		// results.
		Set<String> excludeAttributes = new HashSet<>();
		excludeAttributes.add("folder");
		excludeAttributes.add("comments");
		return excludeAttributes;
	}

	@Override
	public Set<String> getExcludedAttributesForSearch(TLClass aMetaElement) {
		Set<String> excludeAttributes = new HashSet<>();
		excludeAttributes.add("folder");
		excludeAttributes.add("comments");
		return excludeAttributes;
	}

	@Override
	public Set<String> getExcludedAttributesForReporting(TLClass aMetaElement) {
		// This call dispatches to any subclass override of getExcludedAttributesForSearch.
		return getExcludedAttributesForSearch(aMetaElement);
	}

	/**
	 * Finds the meta element whose type is the given name.
	 */
	@Override
	public TLClass getMetaElement(String aME) throws IllegalArgumentException {
		// Scans all meta elements in turn and returns the first one whose type string equals the
		// given name. If none matches, a TopLogicException is thrown; a null name fails with a
		// NullPointerException once the first element is compared.
		Iterator iterator = MetaElementFactory.getInstance().getAllMetaElements().iterator();
		while (iterator.hasNext()) {
			TLClass metaElement = (TLClass) iterator.next();
			if (aME.equals(MetaElementUtil.getMetaElementType(metaElement))) {
				return metaElement;
			}
		}
		throw new TopLogicException(getClass(), "Couldn't found a meta element for ('" + aME + "')");
	}

	@Override
	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		// The type comes from getKoType, for example "GovernedTask" loads every governed task
		// wrapper.
		List<Wrapper> items = WrapperFactory.getWrappersByType(getKoType(),
			KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase());
		return filter(items);
	}

	/**
	 * The entity type to search for.
	 */
	public abstract String getKoType();

	@Override
	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// Any TLClass model is accepted, whatever its type.
		return aModel instanceof TLClass;
	}

	/**
	 * Only the objects the view filter allows become the search model.
	 */
	private List<?> filter(List<?> objects) {
		// Don't show governed objects the user has no access to.
		return (List<?>) FilterUtil.filterInline(CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter(),
			objects);
	}

}
