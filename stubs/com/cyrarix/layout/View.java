/* Stand-in for the platform: a part of a page that writes itself. */
package com.cyrarix.layout;

import com.cyrarix.basic.xml.TagWriter;

import java.io.IOException;

public interface View {

	void write(DisplayContext context, TagWriter out) throws IOException;
}
