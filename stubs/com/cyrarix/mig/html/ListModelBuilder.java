/* Stand-in for the platform: builds the rows of a list, grid or table screen from its model. */
package com.cyrarix.mig.html;

import com.cyrarix.mig.html.layout.LayoutComponent;

public interface ListModelBuilder {

	Object getModel(Object businessModel, LayoutComponent component);

	boolean supportsModel(Object model, LayoutComponent component);

	boolean supportsListElement(LayoutComponent component, Object element);

	Object retrieveModelFromListElement(LayoutComponent component, Object element);
}
