/* Stand-in for the platform: an empty scope; see CheckScopeProvider. */
package com.cyrarix.layout.basic.check;

public class NoCheckScopeProvider implements CheckScopeProvider {
	// nothing is checked
}
