package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;

/**
 * Internationalization constants used in package {@link com.cyrarix.committee.layout.meeting}.
 * 
 * <p>
 * Fields without an initializer are filled by {@link #initConstants(Class)}.
 * </p>
 */
public class I18NConstants extends I18NConstantsBase {

	/** Main title of the agenda presentation. */
	public static ResKey AGENDA_MAIN_TITLE;

	/** Main title of the protocol presentation. */
	public static ResKey AGENDA_PROTOCOL_MAIN_TITLE;

	static {
		initConstants(I18NConstants.class);
	}
}
