package com.cyrarix.committee.layout.gantt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class CommitteeGanttChartFilterComponentTest {

	@Test
	void offersTheChartSettingsAndTheCockpitTakesTheStructureRoot() {
		String output = Shell.run("open cockpitGanttFilter -");
		assertTrue(output.contains("screen cockpitGanttFilter model: Konzern (StructuredElement#7)")
			&& output.contains("propertyShowStructure = true") && output.contains("propertyShowCommittees = true")
			&& output.contains("propertyShowCycles = false") && output.contains("propertyShowMilestones = true")
			&& output.contains("propertyShowIssues = false") && output.contains("propertyShowEmptyMeetings = false")
			&& output.contains("options: Konzern (StructuredElement#7); Werk Nord (StructuredElement#8); Montage"), output);
	}
}
