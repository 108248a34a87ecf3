/* Stand-in for the platform: base of resource providers: the label and the type of objects. */
package com.cyrarix.layout;

public abstract class AbstractResourceProvider implements LabelProvider {

	/** The name of the type of the object. */
	public String getType(Object object) {
		return object == null ? null : object.getClass().getName();
	}
}
