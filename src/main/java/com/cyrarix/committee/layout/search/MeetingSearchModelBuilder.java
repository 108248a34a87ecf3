/*
 * Supplies the meeting search: the form page, the global "Meetings.all" type, the result columns,
 * the exclusions for columns, reporting and search, and the objects to search in. getModel loads
 * every "Meeting" wrapper and keeps only those the committee tree helper's view filter allows.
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
import java.util.Set;

/**
 * {@link SearchModelBuilder Search model builder} for searching for {@link Meeting}s.
 * 
 * @see SearchModelBuilder
 * 
 */
public class MeetingSearchModelBuilder extends AbstractExtendedSearchModelBuilder {

	public static final MeetingSearchModelBuilder INSTANCE = new MeetingSearchModelBuilder();

	@Override
	public String getJspFor(TLClass aMetaElement) {
		return "/jsp/search/SearchMeetings.jsp";
	}

	@Override
	public TLClass getMetaElement(String aMetaElement) throws IllegalArgumentException {
		// The argument is ignored; every call returns the "Meetings.all" global type.
		return MetaElementFactory.getInstance().getGlobalMetaElement("Meetings.all");
	}

	@Override
	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		// The wrapper type is "Meeting", while the global type used for the search form is named
		// "Meetings.all".
		List<Wrapper> meetings = WrapperFactory.getWrappersByType("Meeting", PersistencyLayer.getKnowledgeBase());
		return filter(meetings);
	}

	private List<?> filter(List<?> meetings) {
		// Don't show items the user has no access to.
		return (List<?>) FilterUtil.filterInline(CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter(), meetings);
	}

	@Override
	public List<String> getResultColumnsFor(TLClass aMetaElement) {
		// A new list is built on each call, and its order is the order of the seven result
		// columns.
		return new ListBuilder<String>().add("name").add("description").add("startDate").add("registration")
				.add("ready").add("specialCommittee").add("responsible").toList();
	}

	@Override
	public Set<String> getExcludedAttributesForColumns(TLClass aMetaElement) {
		// "decisionMemos" is added straight into the set the superclass returns.
		Set<String> set = super.getExcludedAttributesForColumns(aMetaElement);
		set.add("decisionMemos");
		return set;
	}

	@Override
	public Set<String> getExcludedAttributesForReporting(TLClass aMetaElement) {
		// Reporting starts from the superclass column exclusions, so reporting and columns exclude
		// the same attributes.
		Set<String> set = super.getExcludedAttributesForColumns(aMetaElement);
		set.add("decisionMemos");
		return set;
	}

	@Override
	public Set<String> getExcludedAttributesForSearch(TLClass aMetaElement) {
		// Search also starts from the column exclusions and adds "owner", so meetings cannot be
		// searched by owner even though it is not excluded from columns.
		Set<String> set = super.getExcludedAttributesForColumns(aMetaElement);
		set.add("decisionMemos");
		set.add("owner");
		return set;
	}

	@Override
	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// Any TLClass model is accepted; the meeting type itself is not checked.
		return aModel instanceof TLClass;
	}

}
