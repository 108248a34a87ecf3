/* Stand-in for the platform: the sort order of a table column. */
package com.cyrarix.layout.table;

public class SortConfigFactory {

	public static SortConfig ascending(String column) {
		return new SortConfig(column, true);
	}

	/** A column and its direction. */
	public static final class SortConfig {
		private final String _column;

		private final boolean _ascending;

		SortConfig(String column, boolean ascending) {
			_column = column;
			_ascending = ascending;
		}

		public String getColumn() {
			return _column;
		}

		public boolean isAscending() {
			return _ascending;
		}
	}
}
