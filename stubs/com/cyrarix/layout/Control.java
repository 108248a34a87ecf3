/* Stand-in for the platform: the HTML control of a form member; the stand-in writes plain text or nothing. */
package com.cyrarix.layout;

import com.cyrarix.basic.xml.TagWriter;

import java.io.IOException;

public interface Control {

	void write(DisplayContext context, TagWriter out) throws IOException;
}
