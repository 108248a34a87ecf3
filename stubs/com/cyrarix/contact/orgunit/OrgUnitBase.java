/* Stand-in for the platform: a unit of the organisation structure, with its boss. */
package com.cyrarix.contact.orgunit;

import com.cyrarix.element.structured.wrap.StructuredElementWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

public class OrgUnitBase extends StructuredElementWrapper {

	public OrgUnitBase(KnowledgeObject ko) {
		super(ko);
	}

	public Object getBoss() {
		return getValue("boss");
	}
}
