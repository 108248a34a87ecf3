/* Stand-in for the platform: slides to add to a presentation, each from the values of a holder. */
package com.cyrarix.base.office.ppt;

import com.cyrarix.tool.export.AbstractOfficeExportHandler.OfficeExportValueHolder;

import java.util.List;

public class SlideReplacement {

	private final String _template;

	private final List<OfficeExportValueHolder> _slides;

	public SlideReplacement(String template, List<OfficeExportValueHolder> slides) {
		_template = template;
		_slides = slides;
	}

	public String getTemplate() {
		return _template;
	}

	public List<OfficeExportValueHolder> getSlides() {
		return _slides;
	}
}
