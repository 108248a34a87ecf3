/* Stand-in for the platform: rights on attributes; the stand-in's only user, root, has every right. */
package com.cyrarix.element.boundsec.attribute;

import com.cyrarix.tool.boundsec.CommandGroupReference;
import com.cyrarix.tool.boundsec.wrap.Group;

public class MetaAttributeBasedSecurityProvider {

	public MetaAttributeBasedSecurityProvider(Object config, boolean flag) {
		// nothing to configure
	}

	public boolean hasAccessRight(Object object, String attribute, Group group, CommandGroupReference commandGroup) {
		return true;
	}
}
