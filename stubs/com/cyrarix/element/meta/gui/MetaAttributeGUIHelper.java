/* Stand-in for the platform: the name of the form field of an attribute; the stand-in uses the attribute's name. */
package com.cyrarix.element.meta.gui;

import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

public class MetaAttributeGUIHelper {

	public static String getAttributeID(TLStructuredTypePart attribute, TLObject object) {
		return attribute.getName();
	}

	/** The field of the named attribute of the object's type. */
	public static String getAttributeID(String attributeName, TLObject object) throws NoSuchAttributeException {
		TLStructuredTypePart attribute = object.tType().getPart(attributeName);
		if (attribute == null) {
			throw new NoSuchAttributeException(attributeName);
		}
		return getAttributeID(attribute, object);
	}
}
