package com.cyrarix.committee.model.linking;

import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * An object linked to a holder object by a {@link LinkedObjectManager}.
 */
public interface LinkedObject extends Wrapper {

	/**
	 * The object holding this one.
	 */
	Wrapper getHolder();
}
