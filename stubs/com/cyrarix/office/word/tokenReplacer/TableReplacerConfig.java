/* Stand-in for the platform: a table of a Word document, its rows of cells and how they are written. */
package com.cyrarix.office.word.tokenReplacer;

public class TableReplacerConfig {

	private final Object[][] _rows;

	public TableReplacerConfig(boolean header, boolean insertBefore, boolean keepRows, boolean mergeCells, Object[][] rows) {
		_rows = rows;
	}

	public Object[][] getRows() {
		return _rows;
	}
}
