/* Stand-in for the platform: a component with a selected object, which its slaves get. */
package com.cyrarix.layout.component;

import com.cyrarix.basic.config.ConfigurationItem;

public interface Selectable {

	/** The configuration of a component with a selection. */
	interface SelectableConfig extends ConfigurationItem {
		// no options are read
	}

	Object getSelected();

	/** Selects the object; whether the selection changed. */
	boolean setSelected(Object selected);
}
