/* Stand-in for the platform: the style class of a table row; none by default. */
package com.cyrarix.layout.table.renderer;

import com.cyrarix.layout.table.control.TableControl;

public class DefaultRowClassProvider {

	public String getTRClass(TableControl view, int rowOptions, int displayedRow, int row) {
		return null;
	}
}
