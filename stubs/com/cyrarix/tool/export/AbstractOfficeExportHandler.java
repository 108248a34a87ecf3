/* Stand-in for the platform: base of the office exports; a value holder carries what the module computed for a document. */
package com.cyrarix.tool.export;

import java.util.Map;

public abstract class AbstractOfficeExportHandler {

	/** The values of a document or a slide, its template and its download name. */
	public static class OfficeExportValueHolder {

		public final String templateName;

		public final String downloadName;

		public final Map<String, Object> exportValues;

		public OfficeExportValueHolder(String templateName, String downloadName, Map<String, Object> exportValues) {
			this(templateName, downloadName, exportValues, false);
		}

		public OfficeExportValueHolder(String templateName, String downloadName, Map<String, Object> exportValues,
				boolean inPlace) {
			this.templateName = templateName;
			this.downloadName = downloadName;
			this.exportValues = exportValues;
		}
	}
}
