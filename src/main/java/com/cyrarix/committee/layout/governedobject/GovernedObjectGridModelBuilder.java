package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.linking.LinkedObject;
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
 * {@link ListModelBuilder} for components that display the items of a
 * {@link com.cyrarix.committee.model.committee.Committee}
 *
 */
public class GovernedObjectGridModelBuilder implements ListModelBuilder, FilterAwareModelBuilder {

    /**
     * State of the singleton, kept per thread: a component using INSTANCE sees the filter and list
     * from the most recent prepareModel of its own request.
     */
    private final ThreadLocal<List<LinkedObject>> governedObjectList = new ThreadLocal<>();
    private final ThreadLocal<FilterVO> filter = new ThreadLocal<>();
    
    /** Singleton {@link GovernedObjectGridModelBuilder} instance. */
    public static final GovernedObjectGridModelBuilder INSTANCE = new GovernedObjectGridModelBuilder();

    /**
     * Creates a {@link GovernedObjectGridModelBuilder}.
     */
    private GovernedObjectGridModelBuilder() {
        // singleton instance
    }

    /**
     * @return the objects stored by the last {@link #prepareModel(FilterVO, DefaultProgressInfo)}, or an empty list
     */
    @Override
    public Object getModel(Object businessModel, LayoutComponent aComponent) {
        // Before any prepareModel this is an empty list. businessModel and aComponent are ignored.
        return governedObjectList.get() != null ? governedObjectList.get() : Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
        return aModel instanceof GovernedObjectFilterConfiguration;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FilterVO getFilterVO() {
        return filter.get();
    }

    @Override
    public Object retrieveModelFromListElement(LayoutComponent aComponent, Object anObject) {
        Object model = aComponent.getModel();

        // A filter configuration model is returned as is. A LinkedObject model maps to its holder;
        // anything else yields null.
        if (model instanceof GovernedObjectFilterConfiguration) {
            return model;
        }
        if (model instanceof LinkedObject) {
            return ((LinkedObject) model).getHolder();
        }

        return null;
    }

    /**
     * Stores the given filter and the objects it has filtered.
     */
    @Override
    public void prepareModel(FilterVO aFilter, DefaultProgressInfo aProgressInfo) {
        this.filter.set(aFilter);
        // The filtered objects are copied into a list when the model is prepared.
        governedObjectList.set(CollectionUtil.toList(aFilter.getFilteredObjects()));
    }

    /**
     * The children of the given object in the committee tree.
     */
    protected List<Wrapper> getChildren(Object anObject) {
        List list = CommitteeTreeHelper.DEFAULT_INSTANCE.getChildren(anObject);

        return list;
    }

    @Override
    public boolean supportsListElement(LayoutComponent contextComponent, Object listElement) {
        return listElement instanceof LinkedObject;
    }
}
