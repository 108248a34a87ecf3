/* Stand-in for the platform: writes a link that goes to an object; the stand-in writes no link, only the text between. */
package com.cyrarix.tool.boundsec.commandhandlers;

import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.layout.DisplayContext;

public class GotoHandler {

	public static void writeGotoStart(DisplayContext context, TagWriter out, Object target) {
		// no link in plain text
	}

	public static void writeGotoEnd(TagWriter out, Object target) {
		// no link in plain text
	}

	/** The script going to the object; the shell runs no scripts, so none. */
	public static String getJSCallStatement(DisplayContext context, Object target, String viewName) {
		return null;
	}
}
