/* Stand-in for the platform: a choice of elements of a structure: the given element and those below it. */
package com.cyrarix.reporting.view.component.property;

import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.layout.form.model.AbstractFormField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.tool.boundsec.BoundComponent;

import java.util.ArrayList;
import java.util.List;

public class StructureProperty extends FilterProperty {

	private final StructuredElement _root;

	public StructureProperty(String name, List<?> initialValue, BoundComponent component, StructuredElement root) {
		super(name, initialValue, component);
		_root = root;
	}

	@Override
	protected AbstractFormField createNewFormMember() {
		List<StructuredElement> elements = new ArrayList<>();
		addTree(elements, _root);
		return FormFactory.newSelectField(getName(), elements, true, (List<?>) getInitialValue(), false);
	}

	private static void addTree(List<StructuredElement> elements, StructuredElement element) {
		elements.add(element);
		element.getChildren().forEach(child -> addTree(elements, child));
	}
}
