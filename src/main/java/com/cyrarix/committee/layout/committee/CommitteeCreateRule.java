package com.cyrarix.committee.layout.committee;

import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.committee.model.linking.LinkedObjectCreateRule;

/**
 * This class is a CreateRule to create a new {@link Committee}.
 * 
 */
public class CommitteeCreateRule extends LinkedObjectCreateRule {

	/**
	 * Default constructor for this class.
	 */
	public CommitteeCreateRule() {
		// Binds the generic linked-object creation to the committee manager.
		super(CommitteeManager.getInstance());
	}
}
