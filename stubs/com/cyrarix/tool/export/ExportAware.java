/* Stand-in for the platform: a component that computes the values of an office export. */
package com.cyrarix.tool.export;

import com.cyrarix.layout.progress.DefaultProgressInfo;

import java.util.Map;

public interface ExportAware {

	AbstractOfficeExportHandler.OfficeExportValueHolder getExportValues(DefaultProgressInfo progress, Map arguments);
}
