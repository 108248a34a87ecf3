package com.cyrarix.committee.layout.committee;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.report.model.FilterVO;
import com.cyrarix.reporting.view.component.table.FilterAwareModelBuilder;

import java.util.Collections;
import java.util.List;

/**
 * This Class represents the model builder to get the committee list
 * from the given filter.
 * 
 */
public class CommitteeListModelBuilder implements ListModelBuilder, FilterAwareModelBuilder {
    
    /** Singleton instance. */
    public static final CommitteeListModelBuilder INSTANCE = new CommitteeListModelBuilder();

    /**
     * The singleton keeps the result of the last prepareModel call per thread, so a component
     * that uses INSTANCE sees the result of its own request.
     */
    private final ThreadLocal<FilterVO> filter = new ThreadLocal<>();
    private final ThreadLocal<List<Committee>> committeeList = new ThreadLocal<>();

    /**
     * Creates a CommitteeListModelBuilder.
     */
    private CommitteeListModelBuilder() {
        super();
    }

    /**
     * See details in interface.
     * 
     * @see com.cyrarix.mig.html.ListModelBuilder#getModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
     */
    public Object getModel(Object businessModel, LayoutComponent aComponent) {
        // Before any prepareModel call this returns an empty list. The business model is ignored.
        return (committeeList.get() != null) ? committeeList.get() : Collections.emptyList();
    }

    /**
     * See details in interface.
     * 
     * @see com.cyrarix.mig.html.ListModelBuilder#supportsModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
     */
    public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
        return (aModel instanceof CommitteeFilterComponent.CommitteeFilterConfiguration);
    }

    /**
     * See details in interface.
     * 
     * @see com.cyrarix.mig.html.ListModelBuilder#supportsListElement(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object)
     */
    public boolean supportsListElement(LayoutComponent aComponent, Object anObject) {
        return anObject instanceof Committee;
    }

    /**
     * See details in interface.
     * 
     * @see com.cyrarix.mig.html.ListModelBuilder#retrieveModelFromListElement(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object)
     */
    public Object retrieveModelFromListElement(LayoutComponent aComponent, Object anObject) {
        // The result comes from the component's current model, not from anObject. A filter
        // configuration is returned as is, a committee yields its holder, and anything else yields
        // null.
        Object theModel = aComponent.getModel();

        if (theModel instanceof CommitteeFilterComponent.CommitteeFilterConfiguration) {
            return theModel;
        }
        else if (theModel instanceof Committee) {
            return ((Committee) theModel).getHolder();
        }

        return null;
    }

	@Override
    public FilterVO getFilterVO() {
        return (filter.get());
    }

	@Override
	public void prepareModel(FilterVO aFilter, DefaultProgressInfo aProgressInfo) {
		filter.set(aFilter);
		// Each call replaces both the filter and the list with the new filter's results.
		committeeList.set(aFilter.getFilteredObjects());
	}
}
