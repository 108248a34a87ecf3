/* Stand-in for the platform: walks a structure down (the element and its descendants) or up (the element and its parents). */
package com.cyrarix.element.core;

import com.cyrarix.element.structured.StructuredElement;

public class TraversalFactory {

	/** Visits the element and its descendants, parents first. */
	public static final int DOWN = 1;

	/** Visits the element and then its parents up to the root. */
	public static final int UP = 3;

	public static void traverse(StructuredElement element, TLElementVisitor visitor, int mode) {
		if (mode == UP) {
			int depth = 0;
			for (StructuredElement current = element; current != null; current = current.getParent()) {
				if (!visitor.onVisit(current, depth++)) {
					return;
				}
			}
		} else {
			down(element, visitor, 0);
		}
	}

	private static void down(StructuredElement element, TLElementVisitor visitor, int depth) {
		if (visitor.onVisit(element, depth)) {
			for (StructuredElement child : element.getChildren()) {
				down(child, visitor, depth + 1);
			}
		}
	}
}
