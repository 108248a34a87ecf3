/* Stand-in for the platform: an element of a structure (a tree), with its parent and children. */
package com.cyrarix.element.structured;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.List;

public interface StructuredElement extends Wrapper {

	StructuredElement getParent();

	List<StructuredElement> getChildren();

	List<StructuredElement> getChildren(Filter<?> filter);

	default boolean hasChildren() {
		return !getChildren().isEmpty();
	}

	/** The name of the structure this element is part of. */
	String getStructureName();

}
