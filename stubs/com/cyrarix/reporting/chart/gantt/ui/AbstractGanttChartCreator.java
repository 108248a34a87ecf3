/*
 * Stand-in for the platform: draws a Gantt chart headless through the hooks of a subclass: a
 * label column with a line per row, and right of it the time window with the span of each row as
 * a bar, each node as a mark at its date and the dependencies the subclass draws. The rows and
 * nodes drawn are also given as text, with the number of pixels the dependency lines cover.
 */
package com.cyrarix.reporting.chart.gantt.ui;

import com.cyrarix.basic.StringServices;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.layout.tree.model.DefaultMutableTLTreeNode;
import com.cyrarix.layout.tree.model.TreeBuilder;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.reporting.chart.gantt.component.GanttChartFilterComponent;
import com.cyrarix.reporting.chart.gantt.component.builder.GanttNodeBuilder;
import com.cyrarix.reporting.chart.gantt.model.GanttNode;
import com.cyrarix.reporting.chart.gantt.model.GanttRow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.List;

public abstract class AbstractGanttChartCreator {

	private static final int LABEL_WIDTH = 240;

	private static final int CONTENT_WIDTH = 720;

	private static final int HEADER = 20;

	private static final int ROW_HEIGHT = 18;

	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** The colors of the chart. */
	public static class ChartConfig {

		public Color getDependencyColor() {
			return Color.BLUE;
		}
	}

	private final ChartConfig _chartConfig = new ChartConfig();

	public ChartConfig getChartConfig() {
		return _chartConfig;
	}

	protected abstract GanttChartCreatorFields createGanttChartCreatorFields();

	protected abstract TreeBuilder<DefaultMutableTLTreeNode> getTreeBuilder(GanttChartCreatorFields cf);

	protected abstract Object getRoot(GanttChartCreatorFields cf);

	protected abstract GanttNodeBuilder getNodeBuilder();

	/** The state written beside a node of the object; null for none. */
	protected abstract FastListElement getStateFromBusinessObject(Object object);

	/** The responsible written beside the row of the object; null for none. */
	protected abstract PersonContact getResponsibleFromBusinessObject(Object object);

	/** Draws the chart for the filter's settings. */
	public GanttChart createChart(GanttChartFilterComponent.Settings settings) {
		GanttChartCreatorFields cf = createGanttChartCreatorFields();
		cf.init(settings);
		getNodeBuilder().createRows(cf, getTreeBuilder(cf), getRoot(cf));
		List<GanttRow> rows = cf.getRows();
		int height = HEADER + ROW_HEIGHT * Math.max(rows.size(), 1);
		BufferedImage image = new BufferedImage(LABEL_WIDTH + CONTENT_WIDTH, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), height);
		graphics.setColor(Color.BLACK);
		String window = format(cf.getTimeFrom()) + " - " + format(cf.getTimeTo());
		graphics.drawString(window, LABEL_WIDTH, HEADER - 5);
		for (int n = 0; n < rows.size(); n++) {
			GanttRow row = rows.get(n);
			int y = HEADER + n * ROW_HEIGHT;
			for (GanttNode node : row.getNodes()) {
				node.setYRange(y + 4, y + ROW_HEIGHT - 4, 2);
			}
			graphics.setColor(row.isFinished() ? Color.GRAY : Color.BLACK);
			graphics.drawString(MetaLabelProvider.INSTANCE.getLabel(row.getBusinessObject()), 4 + 12 * row.getDepth(), y + ROW_HEIGHT - 5);
		}
		GraphicsContext.ContentContext context =
			new GraphicsContext.ContentContext((Graphics2D) graphics.create(LABEL_WIDTH, 0, CONTENT_WIDTH, height));
		drawNodeDateRanges(context, cf);
		StringBuilder text = new StringBuilder("window " + window + "\n");
		for (GanttRow row : rows) {
			PersonContact responsible = getResponsibleFromBusinessObject(row.getBusinessObject());
			text.append("  ".repeat(row.getDepth())).append(MetaLabelProvider.INSTANCE.getLabel(row.getBusinessObject()))
				.append(row.isFinished() ? " [finished]" : "").append(responsible == null ? "" : " responsible " + MetaLabelProvider.INSTANCE.getLabel(responsible))
				.append(row.getStartDate() == null ? "" : " span " + format(row.getStartDate()) + " - " + format(row.getEndDate())).append('\n');
			for (GanttNode node : row.getNodes()) {
				int x = getXPos(cf, node.getDate(), false);
				if (x >= 0 && x <= CONTENT_WIDTH) {
					context.content().setColor(node.getColor());
					context.content().fillOval(x - 4, node.getYMin(), 8, node.getYMax() - node.getYMin());
					FastListElement state = getStateFromBusinessObject(node.getBusinessObject());
					text.append("  ".repeat(row.getDepth() + 1)).append("node ").append(format(node.getDate())).append(' ')
						.append(StringServices.isEmpty(node.getName()) ? MetaLabelProvider.INSTANCE.getLabel(node.getBusinessObject()) : node.getName())
						.append(state == null ? "" : " " + state.getName()).append('\n');
				}
			}
		}
		if (cf.showDependencies()) {
			drawDependencies(context, cf);
		}
		return new GanttChart(image, text.append("dependency lines: ").append(pixels(image, getChartConfig().getDependencyColor())).append(" pixels").toString());
	}

	private static int pixels(BufferedImage image, Color color) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) == color.getRGB()) {
					count++;
				}
			}
		}
		return count;
	}

	private static String format(Date date) {
		return date == null ? "-" : HTMLFormatter.getInstance().formatDate(date);
	}

	/** The position of the date (of the end of its day) right of the labels; negative before the window. */
	protected int getXPos(GanttChartCreatorFields cf, Date date, boolean endOfDay) {
		long from = cf.getTimeFrom().getTime();
		long span = Math.max(cf.getTimeTo().getTime() - from, 1);
		long time = date.getTime() + (endOfDay ? DAY : 0);
		return time < from ? -1 : (int) ((time - from) * CONTENT_WIDTH / span);
	}

	/** Draws the span of each row as a bar. */
	protected void drawNodeDateRanges(GraphicsContext.ContentContext context, GanttChartCreatorFields cf) {
		for (int n = 0; n < cf.getRows().size(); n++) {
			GanttRow row = cf.getRows().get(n);
			if (row.getStartDate() != null && row.getEndDate() != null) {
				int start = Math.max(getXPos(cf, row.getStartDate(), false), 0);
				int end = Math.min(getXPos(cf, row.getEndDate(), true), CONTENT_WIDTH);
				context.content().setColor(Color.LIGHT_GRAY);
				context.content().fillRect(start, HEADER + n * ROW_HEIGHT + ROW_HEIGHT / 2 - 1, Math.max(end - start, 0), 3);
			}
		}
	}

	/** Draws the dependencies of the nodes; the stand-in's nodes have none of their own. */
	protected void drawDependencies(GraphicsContext.ContentContext context, GanttChartCreatorFields cf) {
		// nodes carry no dependencies here
	}
}
