package com.cyrarix.committee.model.governedobject;

import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.List;

/**
 * An object holding tasks.
 */
public interface GovernedTaskHolder extends Wrapper {

	/**
	 * The tasks held by this object.
	 */
	List<GovernedTask> getTasks();

	/**
	 * The held tasks not in a final state.
	 */
	List<GovernedTask> getOpenTasks();
}
