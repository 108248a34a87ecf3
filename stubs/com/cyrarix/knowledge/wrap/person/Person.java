/* Stand-in for the platform: a user account. */
package com.cyrarix.knowledge.wrap.person;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

public class Person extends AttributedWrapper {

	public Person(KnowledgeObject ko) {
		super(ko);
	}
}
