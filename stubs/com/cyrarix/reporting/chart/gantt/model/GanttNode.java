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

	/** The tooltip of the node; the headless drawing shows none. */
	public void setTooltip(String tooltip) {
		// no tooltips
	}

	/** The icon of the node; the headless drawing draws marks only. */
	public void setImagePath(String imagePath) {
		// no icons
	}

	/** The link of the node to the object; the headless drawing has no links. */
	public void setGoto(ResourceProvider provider, Object target) {
		// no links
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
