/* Stand-in for the platform: a stored document. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

public class Document extends AttributedWrapper {

	public Document(KnowledgeObject ko) {
		super(ko);
	}
}
