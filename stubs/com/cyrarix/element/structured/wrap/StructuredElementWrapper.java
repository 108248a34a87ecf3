/*
 * Stand-in for the platform: a structure element stored with its name, parent, element type and
 * structure name; its children are the elements whose parent it is, in creation order.
 */
package com.cyrarix.element.structured.wrap;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.ArrayList;
import java.util.List;

public class StructuredElementWrapper extends AttributedWrapper implements StructuredElement {

	public StructuredElementWrapper(KnowledgeObject ko) {
		super(ko);
	}

	@Override
	public StructuredElement getParent() {
		return (StructuredElement) getValue("parent");
	}

	@Override
	public List<StructuredElement> getChildren() {
		List<StructuredElement> children = new ArrayList<>();
		for (Wrapper child : AttributeOperations.getReferers(this, tType().getPart("parent"))) {
			children.add((StructuredElement) child);
		}
		return children;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<StructuredElement> getChildren(Filter filter) {
		List<StructuredElement> children = getChildren();
		if (filter != null) {
			children.removeIf(child -> !filter.accept(child));
		}
		return children;
	}

	@Override
	public String getStructureName() {
		return getString("structure");
	}

	@Override
	public StructuredElementWrapper getSecurityParent() {
		return (StructuredElementWrapper) getParent();
	}
}
