/*
 * BeforeAll creates three issues and one task under one element, dated relative to today, and all
 * tests share them and that element's filter. Tests that switch filter properties reset them at
 * the end, so later tests see the default switches. The tests cover the item-kind and own-items
 * switches in grid and tree, and closing an issue from the grid. A last test checks that a filter
 * prepared in another thread leaves this thread's model untouched.
 */
package com.cyrarix.committee.layout.governedobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.tree.component.TreeComponent;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.reporting.view.component.table.FilterAwareModelBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

class GovernedObjectGridComponentTest {

	/** Issues Anlage and Halle in the window, Altlast before it; task Prüfung of Anlage planned after it. */
	@BeforeAll
	static void createIssues() {
		// Offsets from today keep the result independent of the run date: issues 3 and 11 days
		// ahead fall inside the window, the one 60 days back falls outside, and the task is 13
		// days ahead.
		LocalDate today = LocalDate.now();
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue", "set name Anlage",
			"set datePlanned " + today.plusDays(3), "press newGovernedIssue", "press openNewGovernedIssue", "set name Halle",
			"set datePlanned " + today.plusDays(11), "press newGovernedIssue", "press openNewGovernedIssue", "set name Altlast",
			"set datePlanned " + today.minusDays(60), "press newGovernedIssue", "open governedIssue GovernedIssue:Anlage",
			"press openNewGovernedTask", "set name Prüfung", "set datePlanned " + today.plusDays(13), "press newGovernedTask");
	}

	@Test
	void listsTheIssuesAndTasksOfTheElementAsTheSwitchesSay() {
		String all = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid");
		// By default the grid lists issues and tasks together; the task row names its holder issue
		// and carries the redRow marker next to its responsible contact.
		assertTrue(all.contains("Anlage (GovernedIssue#") && all.contains("Halle (GovernedIssue#") && !all.contains("Altlast")
			&& all.contains("holder=Anlage (GovernedIssue#") && all.contains("responsible=Root (Contact#4) [redRow]"), all);

		// TASKS lists the task alone and drops the issues.
		String tasks = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "set propertyItemKind TASKS", "open governedGrid");
		assertTrue(tasks.contains("1: [ ] Prüfung") && !tasks.contains("Halle (GovernedIssue#"), tasks);

		// After another contact becomes responsible for Halle, the own-items view must drop it.
		String others = Shell.run("open governedIssue GovernedIssue:Halle", "press switchToEdit", "set responsible Müller", "press applyGovernedIssue",
			"open governedObjectFilter StructuredElement:Werk Nord", "set propertyItemKind BOTH", "open governedGrid");
		// Searching only from the grid's screen header skips the earlier echo of the changed
		// issue.
		assertTrue(!others.substring(others.indexOf("screen governedGrid")).contains("Halle (GovernedIssue#"), others);
		String everyone = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "set propertyOwnItems false", "open governedGrid");
		assertTrue(everyone.contains("Halle (GovernedIssue#"), everyone);
		// Restores own items so later tests start from the default.
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "set propertyOwnItems true");
	}

	@Test
	void closingInTheGridDatesItAndLeavesTheOpenList() {
		// Creates an issue and closes it in grid edit mode; show prints the screen again after the
		// apply.
		String edited = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid", "press openNewGovernedIssue",
			"set name Kran", "set datePlanned " + LocalDate.now().plusDays(5), "press newGovernedIssue", "press gridEdit", "set Kran/state closed",
			"press gridApply", "show");
		// The regex requires the closed state and a filled closing date starting with 20;
		// lastIndexOf limits the last check to the final grid listing, where the closed issue no
		// longer appears.
		assertTrue(edited.contains("changed Kran (GovernedIssue#") && edited.matches("(?s).*state=committee\\.governedobject\\.state\\.closed \\(FastListElement#\\d+\\) dateClosed=20.*")
			&& !edited.substring(edited.lastIndexOf("screen governedGrid")).contains("Kran (GovernedIssue#"), edited);
	}

	@Test
	void theTreeShowsTasksUnderTheirIssue() {
		// The tree nests the task one level under its issue.
		String tree = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedTree");
		assertTrue(tree.matches("(?s).*\n  Anlage \\(GovernedIssue#\\d+\\)\n    Prüfung \\(GovernedTask#.*"), tree);

		String tasks = Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "set propertyItemKind TASKS", "open governedTree");
		TreeComponent component = (TreeComponent) Layout.getComponent("governedTree");
		// With TASKS the task sits directly under the root, so it is found among the root model's
		// children by name.
		Object task = component.getChildren(component.getModel()).stream().filter(node -> ((Wrapper) node).getName().equals("Prüfung")).findFirst().get();
		assertTrue(tasks.contains("\n  Prüfung (GovernedTask#"), tasks);
		// The builder reports the root model as the only parent of that task node.
		assertEquals(Collections.singleton(component.getModel()), GovernedObjectTreeModelBuilder.INSTANCE.getParents(component, task));
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "set propertyItemKind BOTH");
	}

	@Test
	void eachThreadSeesTheObjectsOfItsOwnFilter() throws InterruptedException {
		Shell.run("open governedObjectFilter StructuredElement:Werk Nord", "open governedGrid");
		// Each grid open replaces the component's model, so each model is captured right after its
		// own open.
		Object north = Layout.getComponent("governedGrid").getModel();
		Shell.run("open governedObjectFilter StructuredElement:Werk Süd", "open governedGrid");
		Object south = Layout.getComponent("governedGrid").getModel();

		FilterAwareModelBuilder.prepare(GovernedObjectGridModelBuilder.INSTANCE, north);
		Thread other = new Thread(() -> FilterAwareModelBuilder.prepare(GovernedObjectGridModelBuilder.INSTANCE, south));
		other.start();
		other.join();
		// Anlage exists only under the first element, so finding it proves the other thread's
		// prepare did not replace this thread's model.
		assertTrue(((List<?>) GovernedObjectGridModelBuilder.INSTANCE.getModel(null, null)).stream()
			.anyMatch(object -> ((Wrapper) object).getName().equals("Anlage")));
	}
}
