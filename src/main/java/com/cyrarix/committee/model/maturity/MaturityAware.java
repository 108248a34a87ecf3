package com.cyrarix.committee.model.maturity;

import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Date;

/**
 * An object that matures towards a planned or expected date.
 */
public interface MaturityAware extends Wrapper {

	/**
	 * When the object is planned to be done.
	 */
	Date getDatePlanned();

	/**
	 * When the object is expected to be done, <code>null</code> if not known.
	 */
	Date getDateExpected();
}
