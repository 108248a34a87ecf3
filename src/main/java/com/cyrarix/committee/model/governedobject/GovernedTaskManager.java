package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.linking.ObjectLinking;

/**
 * Manager for the {@link GovernedTask}s linked to a holder.
 */
public class GovernedTaskManager extends LinkedObjectManager<GovernedTask> {

	/**
	 * The instance registered with {@link ObjectLinking}.
	 */
	public static GovernedTaskManager getInstance() {
		return (GovernedTaskManager) ObjectLinking.getInstance().getManager("GovernedTask");
	}
}
