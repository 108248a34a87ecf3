/*
 * Supplies the committee search: the search form page, the global "Committee.all" type, the result
 * columns and the objects to search in. getModel loads every "Committee" wrapper from the
 * knowledge base and passes the list through the committee tree helper's view filter, so the
 * search only sees committees the current user may view. supportsModel accepts any TLClass model.
 */
package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.element.layout.meta.search.AbstractExtendedSearchModelBuilder;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;

import java.util.List;

/**
 * Builder for creating the search model for the committee search.
 */
public class CommitteeSearchModelBuilder extends AbstractExtendedSearchModelBuilder {

	public static final CommitteeSearchModelBuilder INSTANCE = new CommitteeSearchModelBuilder();

	@Override
	public String getJspFor(TLClass aMetaElement) {
		return "/jsp/search/SearchCommittee.jsp";
	}

	@Override
	public TLClass getMetaElement(String aMetaElement) throws IllegalArgumentException {
		// The argument is ignored; every call returns the "Committee.all" global type.
		return MetaElementFactory.getInstance().getGlobalMetaElement("Committee.all");
	}

	@Override
	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		List<Wrapper> committees = WrapperFactory.getWrappersByType("Committee", PersistencyLayer.getKnowledgeBase());
		return filter(committees);
	}

	/**
	 * The filter's result is cast back to a list so getModel can hand it on as the search model.
	 */
	private List<?> filter(List<?> committees) {
		// Don't show committees the user has no access to.
		return (List<?>) FilterUtil.filterInline(CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter(),
			committees);
	}

	@Override
	public List<String> getResultColumnsFor(TLClass aMetaElement) {
		// A new list is built on each call, and its order is the order of the result columns.
		return new ListBuilder<String>().add("name").add("description").add("responsible").add("isActive").toList();
	}

	@Override
	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		return aModel instanceof TLClass;
	}
}
