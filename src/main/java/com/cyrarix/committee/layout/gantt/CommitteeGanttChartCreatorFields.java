package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.reporting.chart.gantt.ui.GanttChartCreatorFields;

import java.util.Collection;
import java.util.List;

/**
 * Extended {@link GanttChartCreatorFields} for committee charts.
 */
public class CommitteeGanttChartCreatorFields extends GanttChartCreatorFields implements CommitteeGanttChartConstants {

	/**
	 * Whether the cycles should be shown.
	 */
	public boolean showCycles() {
		// The default for this flag and the ones below comes from the BooleanProperty registered
		// in CommitteeGanttChartFilterComponent.
		return getFilterSettings().getBoolean(PROPERTY_SHOW_CYCLES);
	}

	/**
	 * Whether the committees should be shown.
	 */
	public boolean showCommittees() {
		return getFilterSettings().getBoolean(PROPERTY_SHOW_COMMITTEES);
	}

	/**
	 * Whether structure should be shown.
	 */
	public boolean showStructure() {
		return getFilterSettings().getBoolean(PROPERTY_SHOW_STRUCTURE);
	}

	/**
	 * Whether milestones should be shown.
	 */
	public boolean showMilestones() {
		return getFilterSettings().getBoolean(PROPERTY_SHOW_MILESTONES);
	}

	/**
	 * Whether current issues should be shown.
	 */
	public boolean showIssues() {
		return getFilterSettings().getBoolean(CommitteeGanttChartConstants.PROPERTY_SHOW_ISSUES);
	}

	/** See: {@link CommitteeGanttChartConstants#PROPERTY_SHOW_EMPTY_MEETINGS}. */
	public boolean showEmptyMeetings() {
		return getFilterSettings().getBoolean(PROPERTY_SHOW_EMPTY_MEETINGS);
	}

	/**
	 * The committees to restrict to if not null.
	 */
	public List<Committee> getCommittees() {
		// Unlike the other settings, this key is a literal rather than a constant from
		// CommitteeGanttChartConstants.
		return CollectionUtil.dynamicCastView(Committee.class, (List<?>) getFilterSettings().getValue(
			"committees"));
	}
	
	/**
	 * The structure elements to restrict to or the empty list.
	 */
	public Collection<StructuredElement> getStructuredElements() {
		return CollectionUtil.dynamicCastView(StructuredElement.class, (List<?>) getFilterSettings().getValue(
			PROPERTY_STRUCTURED_ELEMENTS));
	}
	
	/**
	 * Dependencies are always shown; no filter setting can turn them off.
	 */
	public boolean showDependencies() {
		return true;
	}

	/**
	 * The root is never shown, so the dummy root returned by the chart creator never appears as a
	 * row.
	 */
	public boolean showRoot() {
		return false;
	}
	
}
