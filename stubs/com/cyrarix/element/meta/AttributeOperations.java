/* Stand-in for the platform: attribute operations over the in-memory store, reverse references among them. */
package com.cyrarix.element.meta;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttributeOperations {

	/** The objects of the attribute's table whose value of an attribute of that name is or holds the target. */
	public static List<Wrapper> getReferers(Wrapper target, TLStructuredTypePart attribute) {
		List<Wrapper> result = new ArrayList<>();
		for (KnowledgeObject ko : KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase()
			.getAllKnowledgeObjects(attribute.getOwner().getTable())) {
			if (ko.getType().getPart(attribute.getName()) == null) {
				continue;
			}
			Object value = ko.getAttributeValue(attribute.getName());
			if (value == target || (value instanceof Collection && ((Collection<?>) value).contains(target))) {
				result.add(WrapperFactory.getWrapper(ko));
			}
		}
		return result;
	}

	/** Adds the value to the values of a multiple attribute. */
	@SuppressWarnings("unchecked")
	public static void addValue(Wrapper object, String attribute, Object value) {
		List<Object> values = new ArrayList<>((Collection<Object>) object.getValue(attribute));
		values.add(value);
		object.setValue(attribute, values);
	}
}
