/* Stand-in for the platform: the name of the form field of an attribute; the stand-in uses the attribute's name. */
package com.cyrarix.element.meta.gui;

import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

public class MetaAttributeGUIHelper {

	public static String getAttributeID(TLStructuredTypePart attribute, TLObject object) {
		return attribute.getName();
	}
}
