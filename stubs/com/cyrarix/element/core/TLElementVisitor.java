/* Stand-in for the platform: visits structure elements; returns whether to go on. */
package com.cyrarix.element.core;

import com.cyrarix.element.structured.StructuredElement;

public interface TLElementVisitor {

	boolean onVisit(StructuredElement element, int depth);
}
