/* Stand-in for the platform: stores the edited rows of a grid through its apply handler and leaves the edit mode. */
package com.cyrarix.element.layout.grid;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class GridApplyCommandHandler extends AbstractApplyCommandHandler {

	public GridApplyCommandHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected boolean storeChanges(LayoutComponent component, FormContext formContext, Object model) {
		GridComponent grid = (GridComponent) component;
		boolean stored = false;
		for (FormGroup row : grid.getRowGroups()) {
			if (row.isChanged()) {
				stored |= grid.getApplyHandler().storeChanges(grid, row.get(GridComponent.PROP_ATTRIBUTED), row);
			}
		}
		return stored;
	}
}
