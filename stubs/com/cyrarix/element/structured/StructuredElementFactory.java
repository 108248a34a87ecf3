/* Stand-in for the platform: the elements of one structure and its root. */
package com.cyrarix.element.structured;

import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;

public class StructuredElementFactory {

	private final String _structure;

	private StructuredElementFactory(String structure) {
		_structure = structure;
	}

	public static StructuredElementFactory getInstanceForStructure(String structure) {
		return new StructuredElementFactory(structure);
	}

	/** The element of the structure that has no parent. */
	public StructuredElement getRoot() {
		for (Wrapper element : WrapperFactory.getWrappersByType("StructuredElement", PersistencyLayer.getKnowledgeBase())) {
			StructuredElement structured = (StructuredElement) element;
			if (_structure.equals(structured.getStructureName()) && structured.getParent() == null) {
				return structured;
			}
		}
		throw new IllegalArgumentException("No structure " + _structure);
	}
}
