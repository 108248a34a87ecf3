/* Stand-in for the platform: a type with attributes. */
package com.cyrarix.model;

import java.util.List;

public interface TLStructuredType {

	String getName();

	List<TLStructuredTypePart> getAllParts();

	TLStructuredTypePart getPart(String name);
}
