/*
 * Creates a task from the issue screen and checks both the echoed holder and the task stored on
 * the issue. It then shows that the create button is disabled when the issue screen is opened
 * without an object.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.element.structured.StructuredElementFactory;

import org.junit.jupiter.api.Test;

class NewTaskComponentTest {

	@Test
	void createsTaskHeldByTheIssueOfTheScreen() {
		Shell.run("open governedObjectFilter StructuredElement:Werk Süd", "open governedGrid", "press openNewGovernedIssue",
			"set name Hallendach", "set datePlanned 2027-01-20", "press newGovernedIssue", "open governedIssue GovernedIssue:Hallendach");
		String output = Shell.run("press openNewGovernedTask", "set name Angebot einholen", "press newGovernedTask");
		assertTrue(output.contains("taskHolder=Hallendach"), output);

		// Reads the issue back through the manager from the second child of the structure's root
		// and checks that the created task is its first task.
		GovernedIssue issue = (GovernedIssue) GovernedIssueManager.getInstance().getLinkedObjects(
			StructuredElementFactory.getInstanceForStructure("projElement").getRoot().getChildren().get(1)).get(0);
		assertEquals("Angebot einholen", issue.getTasks().get(0).getName());

		// Opened with no object, the screen offers no holder, so creating a task is disabled with
		// the holder-not-supported reason.
		String refused = Shell.run("open governedIssue -", "press openNewGovernedTask");
		assertTrue(refused.contains("failed: disabled[committee.linking.holderNotSupported]"), refused);
	}
}
