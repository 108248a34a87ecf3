/*
 * Checks the parameter-based workflow task view in three steps. In view mode a response cell
 * refuses a change. After switching to edit, Save stores a changed comment in the second
 * subprocess row. Commit then stores a response and marks the task committed.
 */
package com.cyrarix.committee.layout.decision.workflow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrarix.committee.Shell;

import org.junit.jupiter.api.Test;

class WTParameterBasedTaskViewTest {

	@Test
	void savesChangedSubprocessRowsAndCommits() {
		String view = Shell.run("open workflowTask WorkflowInstance:Freigabe Werk Nord", "set subprocesses/1/response ok");
		// The first row still shows no response after the refused change, so the refusal wrote
		// nothing.
		assertTrue(view.contains("1: name=Prüfung Technik response=- comment=-") && view.contains("refused: field subprocesses/1/response is not editable"),
			view);

		String saved = Shell.run("press switchToEdit", "set subprocesses/2/comment Budget fehlt", "press WTParameterBasedTaskViewSave");
		assertTrue(saved.contains("changed Prüfung Finanzen (TaskResponse#") && saved.contains("comment=Budget fehlt"), saved);

		String committed = Shell.run("press switchToEdit", "set subprocesses/1/response einverstanden", "press WTParameterBasedTaskViewCommit");
		assertTrue(committed.contains("response=einverstanden") && committed.contains("committed=true"), committed);
	}
}
