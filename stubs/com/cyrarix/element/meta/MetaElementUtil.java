/* Stand-in for the platform: lookups of types and attributes. */
package com.cyrarix.element.meta;

import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

public class MetaElementUtil {

	public static TLClass getMetaElement(String name) {
		return MetaElementFactory.getInstance().getGlobalMetaElement(name);
	}

	public static TLStructuredTypePart getMetaAttributeOrNull(TLClass type, String name) {
		return type.getPart(name);
	}

	public static TLStructuredTypePart getMetaAttribute(TLClass type, String name) throws NoSuchAttributeException {
		TLStructuredTypePart part = type.getPart(name);
		if (part == null) {
			throw new NoSuchAttributeException("No attribute " + name + " in type " + type);
		}
		return part;
	}

	/** The table of the type's objects. */
	public static String getMetaElementType(TLClass type) {
		return type.getTable();
	}
}
