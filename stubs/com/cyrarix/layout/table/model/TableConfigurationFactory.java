/* Stand-in for the platform: builds a table configuration from its providers. */
package com.cyrarix.layout.table.model;

public class TableConfigurationFactory {

	public static TableConfiguration build(TableConfigurationProvider... providers) {
		TableConfiguration table = new TableConfiguration();
		for (TableConfigurationProvider provider : providers) {
			if (provider != null) {
				provider.adaptConfigurationTo(table);
			}
		}
		return table;
	}
}
