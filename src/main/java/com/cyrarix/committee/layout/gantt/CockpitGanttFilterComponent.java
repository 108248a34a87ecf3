package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;

/**
 * A version of {@link CommitteeGanttChartFilterComponent} used in the cockpit.
 * <p>
 * It uses the configured structure root as its model whenever it becomes visible.
 * </p>
 */
public class CockpitGanttFilterComponent extends CommitteeGanttChartFilterComponent {

	/**
	 * Creates a {@link CockpitGanttFilterComponent} from XML configuration.
	 * 
	 * @see CommitteeGanttChartFilterComponent#CommitteeGanttChartFilterComponent(InstantiationContext,
	 *      Config)
	 */
	public CockpitGanttFilterComponent(InstantiationContext context, Config config)
			throws ConfigurationException {
		super(context, config);
	}

	@Override
	protected void becomingVisible() {
		// Select the structure root to be used as the model.
		setModel(getStructureRoot());
		// The model is set before update() and before the superclass's visibility handling, so
		// both already see the structure root and not an earlier model.
		update();
		super.becomingVisible();
	}
	
}
