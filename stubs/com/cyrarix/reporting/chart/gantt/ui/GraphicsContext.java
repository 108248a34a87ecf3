/* Stand-in for the platform: where a Gantt chart is drawn. */
package com.cyrarix.reporting.chart.gantt.ui;

import java.awt.Graphics2D;

public class GraphicsContext {

	/** The part of the chart right of the row labels. */
	public static class ContentContext {

		private final Graphics2D _content;

		public ContentContext(Graphics2D content) {
			_content = content;
		}

		public Graphics2D content() {
			return _content;
		}
	}
}
