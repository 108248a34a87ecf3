/* Stand-in for the platform: a chart of the report its master configures; the shell shows its cells as text. Its selection goes to its slaves. */
package com.cyrarix.reporting.layout.meta.search;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.reporting.report.model.FilterVO;

public class ChartComponent extends LayoutComponent implements Selectable {

	private Object _selected;

	public ChartComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected boolean supportsInternalModel(Object model) {
		return model instanceof FilterVO;
	}

	@Override
	public Object getSelected() {
		return _selected;
	}

	@Override
	public boolean setSelected(Object selected) {
		boolean changed = _selected != selected;
		_selected = selected;
		Layout.updateSlaves(this);
		return changed;
	}
}
