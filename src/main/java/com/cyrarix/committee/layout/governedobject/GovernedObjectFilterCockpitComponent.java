package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;
import com.cyrarix.reporting.view.component.property.BooleanProperty;

/**
 * <code>GovernedObjectFilterCockpitComponent</code> displays a list of entrance Criteria for filter
 * configuration of governed Objects within a Cockpit Context.
 */
public class GovernedObjectFilterCockpitComponent extends GovernedObjectFilterComponent {

    /**
     * Create a new instance of {@link GovernedObjectFilterCockpitComponent}.
     * 
     * @param context
     *        the instantiation context.
     * @param aConfig
     *        Component config.
     * @throws ConfigurationException
     *         if an error occurred.
     */
    public GovernedObjectFilterCockpitComponent(InstantiationContext context, AbstractProgressFilterComponent.Config aConfig)
            throws ConfigurationException {
        // Configuration is handled entirely by the superclass.
        super(context, aConfig);
    }


    /**
     * Sets the initial value of the boolean property OwnItems to true.
     * 
     * {@inheritDoc}
     */
    @Override
    protected ChartContext createChartContext(Object aModel) {

        // The superclass must create a GovernedObjectFilterConfiguration that holds a
        // BooleanProperty named "propertyOwnItems"; otherwise these casts fail.
        GovernedObjectFilterConfiguration config = (GovernedObjectFilterConfiguration) super.createChartContext(aModel);
        BooleanProperty ownItemsProperty = (BooleanProperty) config.getProperty("propertyOwnItems");

        // set reasonable default
        ownItemsProperty.setInitialValue(Boolean.TRUE);

        // The returned context has "own items" selected from the start.
        return config;
    }
    
    /**
     * Checks if the internal model is null.
     */
    @Override
    protected boolean supportsInternalModel(Object aObject) {
        // The component only accepts a null model, so it runs without any model from its
        // surroundings.
        return aObject == null;
    }

}
