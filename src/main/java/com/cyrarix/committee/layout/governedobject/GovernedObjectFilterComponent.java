/*
 * Sets up the filter for a structure view of governed objects. createChartContext builds a
 * GovernedObjectFilterConfiguration with a date window from seven days ago to 28 days ahead, depth
 * 3 and filtering active. It also turns on own items only and open items only, and shows both
 * issues and tasks. supportsInternalModel accepts only a StructuredElement as the component's
 * model.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureFilterComponent;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;

import java.util.Date;

/**
 * {@link BasicStructureFilterComponent} for showing all
 * {@link com.cyrarix.committee.model.governedobject.GovernedObjectCore}
 *
 * @see BasicStructureFilterComponent
 */
public class GovernedObjectFilterComponent extends BasicStructureFilterComponent {

    /**
     * Property keys under which GovernedObjectFilterConfiguration registers its properties and
     * later reads their values back, so both classes must use the same constants.
     */
    public static final String PROPERTY_ITEM_KIND = "propertyItemKind";

    public static final String PROPERTY_STATE_OPEN = "propertyStateOpen";

    public static final String PROPERTY_OWN_ITEMS = "propertyOwnItems";

    /**
     * Creates a new {@link GovernedObjectFilterComponent}
     */
    public GovernedObjectFilterComponent(InstantiationContext context, AbstractProgressFilterComponent.Config config)
            throws ConfigurationException {
        super(context, config);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ChartContext createChartContext(Object aModel) {
        // The end date is computed from this instant before startDate is moved back, so both
        // bounds count from the same moment. For example, on day D the window runs from D-7 to
        // D+28.
        Date startDate = new Date();
        Date endDate = DateUtil.addDays(startDate, 28);
        startDate = DateUtil.addDays(startDate, -7);
        return new GovernedObjectFilterConfiguration(aModel, this, startDate, endDate, 3, false, true, true,
            GovernedObjectFilterConfiguration.ITEM_KIND_PROPERTIES.BOTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean supportsInternalModel(Object aObject) {
        return aObject instanceof StructuredElement;
    }

}
