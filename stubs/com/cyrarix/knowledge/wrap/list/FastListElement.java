/* Stand-in for the platform: an entry of a classification list, stored with its name and the name of its list. */
package com.cyrarix.knowledge.wrap.list;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import java.util.ArrayList;
import java.util.List;

public class FastListElement extends AttributedWrapper {

	public FastListElement(KnowledgeObject ko) {
		super(ko);
	}

	/** The entry of the given name; null when there is none. */
	public static FastListElement getElementByName(String name) {
		for (Wrapper entry : WrapperFactory.getWrappersByType("FastListElement", PersistencyLayer.getKnowledgeBase())) {
			if (name.equals(entry.getName())) {
				return (FastListElement) entry;
			}
		}
		return null;
	}

	/** The entries of the given classification list, in their order. */
	public static List<FastListElement> getElements(String list) {
		List<FastListElement> result = new ArrayList<>();
		for (Wrapper entry : WrapperFactory.getWrappersByType("FastListElement", PersistencyLayer.getKnowledgeBase())) {
			if (list.equals(entry.getValue("list"))) {
				result.add((FastListElement) entry);
			}
		}
		return result;
	}
}
