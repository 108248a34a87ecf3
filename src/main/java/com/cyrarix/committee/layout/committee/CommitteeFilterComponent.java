package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureFilterComponent;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;
import com.cyrarix.reporting.view.component.property.BooleanProperty;
import com.cyrarix.tool.boundsec.BoundComponent;

import java.util.Date;
import java.util.List;

/**
 * This component allows to view a specialized filtered structure of committees.
 * 
 * 
 */

public class CommitteeFilterComponent extends BasicStructureFilterComponent {

	/**
	 * Create a new CommitteeFilterComponent with the given arguments.
     * 
     * @param context the InstantiationContext to use
     * @param config the Config to retrieve configuration information
	 */
	public CommitteeFilterComponent(InstantiationContext context, AbstractProgressFilterComponent.Config config) throws ConfigurationException {
		super(context, config);
	}

    /**
     * {@inheritDoc}
     */
    @Override
	protected boolean supportsInternalModel(Object anObject) {
		// Any StructuredElement is accepted as model, not only committees.
		return (anObject instanceof StructuredElement);
	}

    /**
     * {@inheritDoc}
     */
    @Override
	public boolean isModelValid() {
		// The model counts as invalid while no filter exists, which forces validateModel to run.
		return ((getFilter() != null) && super.isModelValid());
	}

    /**
     * {@inheritDoc}
     */
    @Override
	// This method should update the filter
	public boolean validateModel(DisplayContext aContext) {
        // The filter is rebuilt before the superclass validates, so validation sees the current
        // filter.
        update();
        return super.validateModel(aContext);
	}

    /**
     * {@inheritDoc}
     */
    @Override
	protected ChartContext createChartContext(Object aModel) {
		// Arguments: depth 3, not deactivated, only active committees shown by default.
		return new CommitteeFilterConfiguration(aModel, this, 3, false, true);
	}

    /**
     * CommitteeFilterConfiguration for committees.
     */
	public static class CommitteeFilterConfiguration extends BasicStructureTimeFilter<Committee> {

		/** Property for showing only active committees. */
		public static final String PROPERTY_ONLY_ACTIVE   	= "onlyActive";

		/**
		 * Create a new CommitteeFilterConfiguration for the given argument
		 *
		 * @param  aModel the model
		 * @param  aComp  a BoundComponent
		  * @param  depth  
         * @param  deactivate  
         * @param  onlyActive  
		 */
		public CommitteeFilterConfiguration(Object aModel, BoundComponent aComp, int depth, boolean deactivate, boolean onlyActive) {
            // Both time bounds are set to the moment of construction.
            super(aModel, aComp, new Date(), new Date(), depth, deactivate);
            addProperty(new BooleanProperty(PROPERTY_ONLY_ACTIVE, onlyActive, aComp));
		}

        /**
         * Checks whether the given committee is accepted, i.e. whether it has to be included in the
         * filtering.
         * 
         * @param anElement
         *        the element under investigation
         * @param aHolder
         *        the holder of the element
         * @return a boolean
         */
        @Override
        public boolean acceptElement(Committee anElement, Object aHolder) {
            // A deactivated filter skips the active check and applies only the security check.
            if (isDeactivated()) {
                return acceptSecurity(anElement);
            }
            // With only active committees shown, activity alone decides and acceptSecurity is not
            // consulted.
            if (getBoolean(PROPERTY_ONLY_ACTIVE)) {
                return anElement.isActive();
            }
            return acceptSecurity(anElement);
        }

        /**
         * Method to check, whether the element has to be included in the filtering according to the
         * security properties.
         * 
         * @param aCommittee the committee to check
         * @return a boolean
         */
        protected boolean acceptSecurity(Committee aCommittee) {
            // Accepts every committee. Subclasses can narrow this.
            return true;
        }

		/**
		 * Accepts the holders the current user is allowed to view.
		 */
        @Override
		public boolean acceptHolder(Object aHolder) {
			// Holder visibility is decided by the allow-view filter of the default tree helper.
            return CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter().accept(aHolder);
		}

        /**
         * {@inheritDoc}
         */
        @Override
        protected List<Committee> getObjectsFromHolder(Object aHolderElement) {
            // The candidates are the committees linked to the holder.
            return CommitteeManager.getInstance().getLinkedObjects(aHolderElement);
        }
	}

}
