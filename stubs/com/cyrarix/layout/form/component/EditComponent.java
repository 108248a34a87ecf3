/* Stand-in for the platform: a screen with a view mode and an edit mode. */
package com.cyrarix.layout.form.component;

public interface EditComponent {

	boolean isInEditMode();

	void setEditMode(boolean editMode);
}
