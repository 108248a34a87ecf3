/* Stand-in for the platform: the label, tooltip, icon and link of objects. */
package com.cyrarix.layout;

public interface ResourceProvider extends LabelProvider {

	String getTooltip(Object object);

	/** The path of the icon of the object; null for none. */
	String getImage(Object object, String flavor);

	/** The link to the object; null for none. */
	String getLink(DisplayContext context, Object object);
}
