/* Stand-in for the platform: adapts a table configuration, e.g. by declaring columns. */
package com.cyrarix.layout.table.model;

public interface TableConfigurationProvider {

	void adaptConfigurationTo(TableConfiguration table);
}
