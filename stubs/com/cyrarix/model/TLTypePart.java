/* Stand-in for the platform: a part (attribute) of a type. */
package com.cyrarix.model;

public interface TLTypePart {

	String getName();
}
