/*
 * Holds theme images for moving a row up, in enabled and disabled form. The fields start as null
 * until initConstants in the static block sets them.
 */
package com.cyrarix.committee.layout.meeting.agenda;

import com.cyrarix.layout.basic.IconsBase;
import com.cyrarix.layout.basic.ThemeImage;

public class Icons extends IconsBase {

	public static ThemeImage MOVE_ROW_UP;
	public static ThemeImage MOVE_ROW_UP_DISABLED;

	static {
		initConstants(Icons.class);
	}

}
