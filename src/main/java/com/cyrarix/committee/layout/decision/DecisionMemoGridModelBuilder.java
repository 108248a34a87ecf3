/*
 * Feeds a decision memo grid from a filter. prepareModel stores the filter and its filtered
 * objects in thread-local slots, getModel returns those objects and getFilterVO returns the
 * filter. Rows are accepted only as memos that have a target and are not automatically skipped,
 * and every row maps back to the component's own model.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.report.model.FilterVO;
import com.cyrarix.reporting.view.component.table.FilterAwareModelBuilder;

import java.util.Collections;
import java.util.List;

/**
 * A shared singleton. The list and filter come from the last prepareModel call of the same thread
 * and are seen by the component using INSTANCE there. Before that call, getModel returns an empty
 * list.
 */
public class DecisionMemoGridModelBuilder implements ListModelBuilder, FilterAwareModelBuilder {

	public static final DecisionMemoGridModelBuilder INSTANCE = new DecisionMemoGridModelBuilder();

	private final ThreadLocal<List<DecisionMemo>> decisionMemoList = new ThreadLocal<>();

	private final ThreadLocal<FilterVO> filter = new ThreadLocal<>();

	private DecisionMemoGridModelBuilder() {
		// Singleton constructor
	}

	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		// Without a prior prepareModel on this thread, the grid gets an empty list instead of
		// null.
		return decisionMemoList.get() != null ? decisionMemoList.get() : Collections.emptyList();
	}

	public void prepareModel(FilterVO aFilter, DefaultProgressInfo aProgressInfo) {
		// aFilter must not be null, since its filtered objects are read right away; the filter is
		// stored first, then the list.
		this.filter.set(aFilter);

		decisionMemoList.set(aFilter.getFilteredObjects());
	}

	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// A null model is accepted as well as filter configurations.
		return aModel instanceof DecisionMemoFilterComponent.DecisionMemoFilterConfiguration || aModel == null;
	}

	public boolean supportsListElement(LayoutComponent aComponent, Object anObject) {
		if (anObject instanceof DecisionMemo) {
			DecisionMemo theMemo = (DecisionMemo) anObject;
			// Memos without a target, or automatically skipped, are not shown as rows, matching
			// the filter's rejection of skipped memos.
			return theMemo.getTarget() != null && !theMemo.isAutomaticallySkipped();
		}
		return false;
	}

	public Object retrieveModelFromListElement(LayoutComponent aComponent, Object anObject) {
		// Every row leads back to the component model, not to the memo itself.
		return aComponent.getModel();
	}

	/**
	 * @see com.cyrarix.reporting.view.component.table.FilterAwareModelBuilder#getFilterVO()
	 */
	public FilterVO getFilterVO() {
		return filter.get();
	}

	protected List<Wrapper> getChildren(Object anObject) {
		// The tree helper's children are returned as a view typed as Wrapper.
		return CollectionUtil.dynamicCastView(Wrapper.class, CommitteeTreeHelper.DEFAULT_INSTANCE.getChildren(anObject));
	}
	
} // DecisionMemoGridModelBuilder
