/* Stand-in for the platform: a business object with the attributes of its model type. */
package com.cyrarix.element.meta.kbbased;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.AbstractWrapper;

public class AttributedWrapper extends AbstractWrapper {

	public AttributedWrapper(KnowledgeObject ko) {
		super(ko);
	}
}
