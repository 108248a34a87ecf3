/* Stand-in for the platform: the organisation structure ("orgStructure"). */
package com.cyrarix.contact.orgunit;

import com.cyrarix.element.structured.StructuredElementFactory;

public class OrgUnitFactory {

	private static final OrgUnitFactory INSTANCE = new OrgUnitFactory();

	public static OrgUnitFactory getInstance() {
		return INSTANCE;
	}

	public OrgUnitBase getRootOrgUnit() {
		return (OrgUnitBase) StructuredElementFactory.getInstanceForStructure("orgStructure").getRoot();
	}
}
