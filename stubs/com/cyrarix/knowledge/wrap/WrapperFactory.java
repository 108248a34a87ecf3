/* Stand-in for the platform: the one wrapper of each stored object, of the class its type names. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;

import java.util.ArrayList;
import java.util.List;

public class WrapperFactory {

	public static Wrapper getWrapper(KnowledgeObject ko) {
		if (ko.getWrapper() == null) {
			try {
				ko.setWrapper((Wrapper) ko.getType().getWrapperClass().getConstructor(KnowledgeObject.class).newInstance(ko));
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Can't wrap " + ko.getType(), ex);
			}
		}
		return ko.getWrapper();
	}

	/** The wrappers of all objects of the given table. */
	public static List<Wrapper> getWrappersByType(String table, KnowledgeBase kb) {
		List<Wrapper> result = new ArrayList<>();
		for (KnowledgeObject ko : kb.getAllKnowledgeObjects(table)) {
			result.add(getWrapper(ko));
		}
		return result;
	}
}
