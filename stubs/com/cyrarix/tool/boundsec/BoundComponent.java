/* Stand-in for the platform: a component that security is checked on. */
package com.cyrarix.tool.boundsec;

public interface BoundComponent {
}
