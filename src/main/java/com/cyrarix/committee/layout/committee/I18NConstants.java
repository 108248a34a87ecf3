package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;

/**
 * Internationalization constants used in package {@link com.cyrarix.committee.layout.committee}.
 */
public class I18NConstants extends I18NConstantsBase {

	/**
	 * Key for a committee that is not active.
	 */
	public static ResKey NOT_ACTIVE = legacyKey("committee.committee.notActive");

	/** @see DeferCommitteeMeetingsCommand.NoDeferrableMeetings */
	public static ResKey NO_DEFERRABLE_MEETINGS =
		legacyKey("committee.layout.committee.DeferCommitteeMeetingsCommand.NoDeferrableMeetings");

	/** @see DeleteCommitteeMeetingsCommand.NoDeletableMeetings */
	public static ResKey NO_DELETABLE_MEETINGS =
		legacyKey("committee.layout.committee.DeleteCommitteeMeetingsCommand.NoDeletableMeetings");

	static {
		// Static initializers run in textual order, so this runs after every key field above is
		// assigned.
		initConstants(I18NConstants.class);
	}
}
