package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.linking.LinkedObject;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An issue or task governed by committees, with its state out of the list
 * <code>committee.governedobject.state</code>.
 */
public interface GovernedObject extends GovernedObjectCore, GovernedStateLegacy, LinkedObject {

	/** Final states of governed objects. */
	List<String> FINAL_STATES = Collections.unmodifiableList(
		Arrays.asList("committee.governedobject.state.closed", "committee.governedobject.state.dismissed"));

	/**
	 * The description of the object.
	 */
	String getDescription();

	/**
	 * The state of the object.
	 */
	FastListElement getGovernedState();

	/**
	 * @see #getGovernedState()
	 */
	void setGovernedState(FastListElement aState);

	/**
	 * The state a new object starts in.
	 */
	FastListElement getInitialState();
}
