/* Stand-in for the platform: the scope of a component and its children; see CheckScopeProvider. */
package com.cyrarix.layout.basic.check;

public class ChildrenCheckScopeProvider implements CheckScopeProvider {

	public static final ChildrenCheckScopeProvider INSTANCE = new ChildrenCheckScopeProvider();
}
