/*
 * Holds the resource keys for the four paging command labels and for the two reasons a paging
 * command is disabled; the static block hands the class to initConstants once, when it loads.
 */
package com.cyrarix.committee.layout.pager;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;

/**
 * I18N constants for the pager of this package.
 */
public class I18NConstants extends I18NConstantsBase {

	public static ResKey PAGER_COMMAND_NEXT;

	public static ResKey PAGER_COMMAND_PREVIOUS;

	public static ResKey PAGER_COMMAND_LAST;

	public static ResKey PAGER_COMMAND_FIRST;
	
	/**
	 * Shown when the Next and Last commands are disabled because the pager is at its end.
	 */
	public static ResKey DISABLED_NO_NEXT_ELEMENTS;

	public static ResKey DISABLED_NO_PREVIOUS_ELEMENTS;
	
	static {
		initConstants(I18NConstants.class);
	}
}
