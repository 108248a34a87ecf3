package com.cyrarix.committee.layout.gantt;

/**
 * Constants for the committee gantt chart.
 */
public interface CommitteeGanttChartConstants {

	/**
	 * Internal identifier for the structured elements list attribute.
	 */
	public static final String PROPERTY_STRUCTURED_ELEMENTS = "propertyStructuredElements";

	/**
	 * Internal identifier for the show-the-structure flag.
	 */
	public static final String PROPERTY_SHOW_STRUCTURE = "propertyShowStructure";

	/**
	 * Internal identifier for the show-committees flag.
	 */
	public static final String PROPERTY_SHOW_COMMITTEES = "propertyShowCommittees";

	/**
	 * Internal identifier for the show-cycles flag.
	 */
	public static final String PROPERTY_SHOW_CYCLES = "propertyShowCycles";

	/**
	 * Internal identifier for the show-milestones flag.
	 */
	public static final String PROPERTY_SHOW_MILESTONES = "propertyShowMilestones";

	/**
	 * Internal identifier for the show-issues flag.
	 */
	public static final String PROPERTY_SHOW_ISSUES = "propertyShowIssues";

	/**
	 * Internal identifier for the show-empty-meetings flag.
	 */
	public static final String PROPERTY_SHOW_EMPTY_MEETINGS = "propertyShowEmptyMeetings";

}
