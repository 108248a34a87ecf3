/* Stand-in for the platform: the export of a Word document; see AbstractOfficeExportHandler. */
package com.cyrarix.tool.export;

import com.cyrarix.basic.config.InstantiationContext;

public class WordExportHandler extends AbstractOfficeExportHandler {

	public WordExportHandler(InstantiationContext context, Config config) {
		super(context, config);
	}
}
