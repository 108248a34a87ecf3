/*
 * Specializes the governed-object search for "GovernedIssue": it fixes the form page and the
 * result columns, and adds memo-related attributes to the base exclusions. Loading, view filtering
 * and type lookup come from the base class, which reads the type key from getKoType.
 */
package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.element.layout.meta.search.ExtendedSearchModelBuilder;
import com.cyrarix.model.TLClass;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link SearchModelBuilder Search model builder} for {@link GovernedIssue governed issues}.
 * 
 * @see SearchModelBuilder
 * 
 */
public class GovernedIssueSearchModelBuilder extends GovernedObjectSearchModelBuilder {

	/**
	 * Singleton {@link GovernedIssueSearchModelBuilder} instance.
	 */
	public static final ExtendedSearchModelBuilder INSTANCE = new GovernedIssueSearchModelBuilder();

	/**
	 * One shared static list, returned as-is by getResultColumnsFor on every call.
	 */
	public static final List<String> COLUMNS = new ListBuilder<String>().add("name").
			add("datePlanned").
			add("state").
			add("responsible").
			add("issueHolder").
			add("scenarioElements").
			toList();

	@Override
	public List<String> getResultColumnsFor(TLClass aMetaElement) {
		return COLUMNS;
	}

	@Override
	public Set<String> getExcludedAttributesForColumns(TLClass aMetaElement) {
		// The base set is copied into a new HashSet before entries are added, so the set the
		// superclass returns is left unchanged.
		Set<String> excludeAttributes = new HashSet<>(super.getExcludedAttributesForColumns(aMetaElement));
		excludeAttributes.add("activeMemos");
		excludeAttributes.add("currentMemos");
		return excludeAttributes;
	}

	@Override
	public Set<String> getExcludedAttributesForSearch(TLClass aMetaElement) {
		// Search also excludes "versions". Because the base class derives reporting exclusions
		// from this method, the same set applies to reporting.
		Set<String> excludeAttributes = new HashSet<>(super.getExcludedAttributesForSearch(aMetaElement));
		excludeAttributes.add("activeMemos");
		excludeAttributes.add("currentMemos");
		excludeAttributes.add("versions");
		return excludeAttributes;
	}

	@Override
	public String getKoType() {
		// The base getModel uses this key to load all wrappers of this type.
		return "GovernedIssue";
	}

	@Override
	public String getJspFor(TLClass aMetaElement) {
		return "/jsp/search/SearchInputGovernedIssue.jsp";
	}

}
