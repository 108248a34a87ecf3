/* Stand-in for the platform: an object that security is checked on, with the object it inherits security from. */
package com.cyrarix.tool.boundsec;

public interface BoundObject {

	BoundObject getSecurityParent();
}
