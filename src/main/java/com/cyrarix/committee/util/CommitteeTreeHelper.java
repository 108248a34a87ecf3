package com.cyrarix.committee.util;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.col.Filter;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.reporting.view.component.property.AllowNavigateFilter;
import com.cyrarix.reporting.view.component.property.AllowViewFilter;
import com.cyrarix.util.error.TopLogicException;

import java.util.Collections;
import java.util.List;

/**
 * Resolves parents and children of {@link StructuredElement}s for building a tree structure.
 * Children are filtered by the filter given at construction.
 */
public class CommitteeTreeHelper {

	/**
	 * This is built during class initialization. A bad "class" setting therefore surfaces as a
	 * failure to load this class. The raw cast bridges the filter's generic type.
	 */
	public static CommitteeTreeHelper DEFAULT_INSTANCE = getInstance((Filter) AllowNavigateFilter.INSTANCE);

	/**
	 * This is null when the helper was built with the no-argument constructor.
	 */
	private final Filter<? super Wrapper> filter;

	public CommitteeTreeHelper() {
		this(null);
	}

	public CommitteeTreeHelper(Filter<Object> aFilter) {
		this.filter = getWrappedFilter(aFilter);
	}

	/**
	 * Creates the helper of the class configured under "class", passing the given filter to its
	 * constructor.
	 */
	public static CommitteeTreeHelper getInstance(Filter<? super Wrapper> aFilter) {
		// The configured class must have a public constructor taking exactly one Filter parameter.
		// Any failure to find it or call it is rethrown as a TopLogicException.
		String theClzName = Configuration.getConfiguration(CommitteeTreeHelper.class).getValue("class");
		try {
			@SuppressWarnings("unchecked")
            Class<CommitteeTreeHelper> theClz = (Class<CommitteeTreeHelper>) Class.forName(theClzName);
			return theClz.getConstructor(Filter.class).newInstance(aFilter);
		} catch (Exception e) {
			throw new TopLogicException(CommitteeTreeHelper.class, "committee.treehelper.notfound", e);
		}
	}

	/**
	 * This is called from the constructor, so an overriding subclass sees its own fields still
	 * unset.
	 */
	public Filter<Object> getWrappedFilter(final Filter<Object> aFilter) {
		return aFilter;
	}

	/**
	 * Returns the filtered children of the given business object.
	 */
	public List<? extends StructuredElement> getChildren(Object anObject) {
		// Any other type, and null, yields an empty list rather than an error.
		if (anObject instanceof StructuredElement) {
			return getSecurityFilteredChildren((StructuredElement) anObject);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Returns the parent business object of the given business object.
	 */
	public Object getParent(Object anObject) {
		if (anObject instanceof StructuredElement) {
			return ((StructuredElement) anObject).getParent();
		} else {
			// Unlike getChildren, an unsupported type is rejected here.
			throw new IllegalArgumentException(
				"Unsupported type of user object '" + anObject.getClass().getSimpleName() + "' in "
					+ CommitteeTreeHelper.class);
		}
	}

	/**
	 * Collects all StructuredElement children of the given element accepted by the filter of this
	 * helper.
	 */
	private List<StructuredElement> getSecurityFilteredChildren(StructuredElement anElt) {
		return anElt.getChildren(filter);
	}

    public Filter<Object> getAllowNavigateFilter() {
        return (Filter) AllowNavigateFilter.INSTANCE;
    }

    public Filter<Object> getAllowViewFilter() {
        return (Filter) AllowViewFilter.INSTANCE;
    }

}
