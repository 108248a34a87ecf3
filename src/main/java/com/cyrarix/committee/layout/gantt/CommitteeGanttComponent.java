/*
 * Gantt component that, when a structure name is configured, passes that structure's root to its
 * CommitteeGanttChartCreator as the fallback tree model, and forces a full redraw when a meeting
 * is reported as changed.
 */
package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.element.structured.StructuredElementFactory;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.reporting.chart.gantt.component.GanttComponent;

/**
 * Gantt component for the committee project.
 */
public class CommitteeGanttComponent extends GanttComponent {

	public CommitteeGanttComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);

		String structureName = config.getStructureName();
		// A null or empty name leaves the creator without a fallback root; otherwise the creator
		// must be a CommitteeGanttChartCreator or the cast fails.
		if (! StringServices.isEmpty(structureName)) {
			StructuredElement structureRoot = StructuredElementFactory.getInstanceForStructure(structureName).getRoot();
			((CommitteeGanttChartCreator) getChartCreator()).setStructureRoot(structureRoot);
		}
	}

	public interface Config extends GanttComponent.Config {
		
		public String getStructureName();
	}

	@Override
	protected boolean receiveModelChangedEvent(Object aModel, Object changedBy) {
		boolean result = super.receiveModelChangedEvent(aModel, changedBy);
		// A changed meeting drops the cached graphic and invalidates the component, and the event
		// counts as handled whatever the base class returned.
		if (aModel instanceof Meeting) {
			setGraphicData(null);
			invalidate();
			return true;
		}
		return result;
	}

}
