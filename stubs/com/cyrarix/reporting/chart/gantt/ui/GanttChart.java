/* Stand-in for the platform: a drawn Gantt chart: the image and, as text, the rows and nodes drawn. */
package com.cyrarix.reporting.chart.gantt.ui;

import java.awt.image.BufferedImage;

public class GanttChart {

	private final BufferedImage _image;

	private final String _text;

	public GanttChart(BufferedImage image, String text) {
		_image = image;
		_text = text;
	}

	public BufferedImage getImage() {
		return _image;
	}

	public String getText() {
		return _text;
	}
}
