package com.cyrarix.committee.model.governedobject;

/**
 * An object whose state may be final.
 */
public interface GovernedStateLegacy {

	/**
	 * Whether the object is in a final state (closed or dismissed).
	 */
	boolean isFinalState();
}
