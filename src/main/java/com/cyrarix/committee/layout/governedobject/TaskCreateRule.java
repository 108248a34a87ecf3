package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.committee.model.governedobject.GovernedTaskManager;
import com.cyrarix.committee.model.linking.LinkedObjectCreateRule;

/**
 * {@link ExecutabilityRule}, die Erzeugen von Objekten erlaubt, die
 * temporaer an Verlinkungsobjekten gebunden sind.
 */
public class TaskCreateRule extends LinkedObjectCreateRule {

	/**
	 * Creates a {@link TaskCreateRule}.
	 */
	public TaskCreateRule() {
		// Uses the same task manager as NewTaskComponent, so creation is allowed exactly for
		// holders that manager supports.
		super(GovernedTaskManager.getInstance());
	}

}
