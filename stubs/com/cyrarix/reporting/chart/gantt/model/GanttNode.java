/* Stand-in for the platform: a point in time of a row of a Gantt chart, with its place in the drawing. */
package com.cyrarix.reporting.chart.gantt.model;

import com.cyrarix.layout.ResourceProvider;

import java.awt.Color;
import java.util.Date;

public class GanttNode implements GanttObject {

	private final Object _businessObject;

	private String _name;

	private Date _date;

	private Color _color = Color.BLACK;

	private String _tooltip;

	private String _imagePath;

	private String _link;

	private int _yMin;

	private int _yMax;

	private int _offset;

	/** A node of the given row; the row holds its nodes. */
	public GanttNode(GanttRow row, Object businessObject) {
		_businessObject = businessObject;
	}

	@Override
	public Object getBusinessObject() {
		return _businessObject;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public Date getDate() {
		return _date;
	}

	public void setDate(Date date) {
		_date = date;
	}

	public Color getColor() {
		return _color;
	}

	public void setColor(Color color) {
		_color = color;
	}

	public String getTooltip() {
		return _tooltip;
	}

	public void setTooltip(String tooltip) {
		_tooltip = tooltip;
	}

	public void setImagePath(String imagePath) {
		_imagePath = imagePath;
	}

	/** The link of the node goes to the object, as the provider writes it. */
	public void setGoto(ResourceProvider provider, Object target) {
		_link = provider.getLink(null, target);
	}

	/** The top of the node's mark. */
	public int getYMin() {
		return _yMin;
	}

	/** The bottom of the node's mark. */
	public int getYMax() {
		return _yMax;
	}

	/** How far lines start away from the node's mark. */
	public int getOffset() {
		return _offset;
	}

	/** Places the node's mark. */
	public void setYRange(int yMin, int yMax, int offset) {
		_yMin = yMin;
		_yMax = yMax;
		_offset = offset;
	}
}
