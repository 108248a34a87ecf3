/* Stand-in for the platform: a component with a selected object, which its slaves get. */
package com.cyrarix.layout.component;

public interface Selectable {

	Object getSelected();

	void setSelected(Object selected);
}
