/* Stand-in for the platform: gives the label of an object. */
package com.cyrarix.layout;

public interface LabelProvider {

	String getLabel(Object object);
}
