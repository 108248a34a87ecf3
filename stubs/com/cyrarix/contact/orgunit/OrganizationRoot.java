/* Stand-in for the platform: the root of the organisation structure. */
package com.cyrarix.contact.orgunit;

import com.cyrarix.knowledge.objects.KnowledgeObject;

public class OrganizationRoot extends OrgUnitBase {

	public OrganizationRoot(KnowledgeObject ko) {
		super(ko);
	}
}
