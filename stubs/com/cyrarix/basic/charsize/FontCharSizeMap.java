/* Stand-in for the platform: the widths of characters in a font, measured headless with java.awt. */
package com.cyrarix.basic.charsize;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class FontCharSizeMap {

	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

	private final Font _font;

	public FontCharSizeMap(String name, int style, int size) {
		_font = new Font(name, style, size);
	}

	/** The width of the text in the font. */
	public double getWidth(String text) {
		return _font.getStringBounds(text, CONTEXT).getWidth();
	}
}
