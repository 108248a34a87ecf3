/* Stand-in for the platform: model helpers. */
package com.cyrarix.model.util;

import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.List;

public class TLModelUtil {

	public static List<TLStructuredTypePart> getMetaAttributes(TLClass type) {
		return type.getAllParts();
	}

	/** The type of the object. */
	public static TLClass type(Object object) {
		return ((TLObject) object).tType();
	}
}
