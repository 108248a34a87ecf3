/* Stand-in for the platform: walks a structure up, from the element through its parents (the only walk the module asks for). */
package com.cyrarix.element.core;

import com.cyrarix.element.structured.StructuredElement;

public class TraversalFactory {

	/** Visits the element and then its parents up to the root. */
	public static void traverse(StructuredElement element, TLElementVisitor visitor, int mode) {
		int depth = 0;
		for (StructuredElement current = element; current != null; current = current.getParent()) {
			if (!visitor.onVisit(current, depth++)) {
				return;
			}
		}
	}
}
