/*
 * Holds the theme images for the first, previous, next and last paging commands, each in a normal
 * and a disabled form, set up by initConstants when the class loads.
 */
package com.cyrarix.committee.layout.pager;

import com.cyrarix.layout.basic.IconsBase;
import com.cyrarix.layout.basic.ThemeImage;

/**
 * Images for {@link PagerCommands}.
 */
public class Icons extends IconsBase {

	public static ThemeImage PAGE_FIRST;

	/**
	 * Each disabled image is the not-executable image of its command field in
	 * PagerCommands.Fields.
	 */
	public static ThemeImage PAGE_FIRST_DISABLED;

	public static ThemeImage PAGE_LAST;

	public static ThemeImage PAGE_LAST_DISABLED;

	public static ThemeImage PAGE_NEXT;

	public static ThemeImage PAGE_NEXT_DISABLED;

	public static ThemeImage PAGE_PREVIOUS;

	public static ThemeImage PAGE_PREVIOUS_DISABLED;
	
	static {
		initConstants(Icons.class);
	}
}
