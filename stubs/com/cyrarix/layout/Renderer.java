/* Stand-in for the platform: writes a value as HTML. */
package com.cyrarix.layout;

import com.cyrarix.basic.xml.TagWriter;

import java.io.IOException;

public interface Renderer<T> {

	void write(DisplayContext context, TagWriter out, T value) throws IOException;
}
