/* Stand-in for the platform: shows the Gantt chart its chart creator draws for the settings of its master; it draws anew each time it is shown. */
package com.cyrarix.reporting.chart.gantt.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.chart.gantt.ui.AbstractGanttChartCreator;
import com.cyrarix.reporting.chart.gantt.ui.GanttChart;

public class GanttComponent extends LayoutComponent {

	public interface Config extends LayoutComponent.Config {

		PolymorphicConfiguration<? extends AbstractGanttChartCreator> getChartCreator();
	}

	private final AbstractGanttChartCreator _chartCreator;

	private GanttChart _graphicData;

	public GanttComponent(InstantiationContext context, Config config) {
		super(context, config);
		_chartCreator = context.getInstance(config.getChartCreator());
	}

	public AbstractGanttChartCreator getChartCreator() {
		return _chartCreator;
	}

	/** The chart, drawn when there is none. */
	public GanttChart getGraphicData() {
		if (_graphicData == null && getModel() instanceof GanttChartFilterComponent.Settings) {
			_graphicData = _chartCreator.createChart((GanttChartFilterComponent.Settings) getModel());
		}
		return _graphicData;
	}

	public void setGraphicData(GanttChart graphicData) {
		_graphicData = graphicData;
	}

	@Override
	protected boolean supportsInternalModel(Object model) {
		return model instanceof GanttChartFilterComponent.Settings;
	}

	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		_graphicData = null;
	}

	@Override
	protected void becomingVisible() {
		_graphicData = null;
	}
}
