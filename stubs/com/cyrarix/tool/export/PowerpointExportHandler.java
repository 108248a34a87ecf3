/* Stand-in for the platform: the export of a PowerPoint presentation; see AbstractOfficeExportHandler. */
package com.cyrarix.tool.export;

import com.cyrarix.basic.config.InstantiationContext;

public class PowerpointExportHandler extends AbstractOfficeExportHandler {

	public PowerpointExportHandler(InstantiationContext context, Config config) {
		super(context, config);
	}
}
