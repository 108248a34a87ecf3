/*
 * Supplies the decision memo search: the form page, the global "DecisionMemo.all" type, the result
 * columns, the attributes left out of columns and criteria, and the objects to search in. getModel
 * loads every "DecisionMemo" wrapper and keeps only those the committee tree helper's view filter
 * allows.
 */
package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.element.layout.meta.search.AbstractExtendedSearchModelBuilder;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;

import java.util.List;
import java.util.Set;

/**
 * {@link SearchModelBuilder} for searching {@link DecisionMemo}s.
 * 
 * @see SearchModelBuilder
 * 
 */
public class DecisionMemoSearchModelBuilder extends AbstractExtendedSearchModelBuilder {

	public static final DecisionMemoSearchModelBuilder INSTANCE = new DecisionMemoSearchModelBuilder();

	@Override
	public String getJspFor(TLClass aMetaElement) {
		return "/jsp/search/SearchDecisionMemo.jsp";
	}

	@Override
	public List<String> getResultColumnsFor(TLClass aMetaElement) {
		return new ListBuilder<String>().add("name").add("meeting").add("state").add("meetingDate").add("responsible")
				.add("target").toList();
	}

	@Override
	public Set<String> getExcludedAttributesForColumns(TLClass aMetaElement) {
		// The extra exclusions are added to the set the superclass returns, not to a copy.
		Set<String> set = super.getExcludedAttributesForColumns(aMetaElement);
		set.add("isManual");
		set.add("attachments");
		set.add("scenarioElement");
		return set;
	}

	@Override
	public Set<String> getExcludedAttributesForSearch(TLClass aMetaElement) {
		// This starts from the superclass column exclusions, not its search exclusions. So
		// "target" and "responsible" stay result columns but cannot be used as search criteria.
		Set<String> set = super.getExcludedAttributesForColumns(aMetaElement);
		set.add("isManual");
		set.add("scenarioElement");
		set.add("target");
		set.add("responsible");
		set.add("targetType");
		set.add("attachments");
		set.add("successors");
		return set;
	}

	@Override
	public TLClass getMetaElement(String aMetaElement) throws IllegalArgumentException {
		// The argument is ignored; every call returns the "DecisionMemo.all" global type.
		return MetaElementFactory.getInstance().getGlobalMetaElement("DecisionMemo.all");
	}

	@Override
	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		// The raw list of every stored memo is narrowed by the view filter before it becomes the
		// model.
		List memos = WrapperFactory.getWrappersByType("DecisionMemo", PersistencyLayer.getKnowledgeBase());
		return filter(memos);
	}

	private List<?> filter(List<?> elements) {
		// Don't show items the user has no access to.
		return (List<?>) FilterUtil.filterInline(CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter(), elements);
	}

	@Override
	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// Any TLClass model is accepted; the memo type itself is not checked.
		return aModel instanceof TLClass;
	}
}
