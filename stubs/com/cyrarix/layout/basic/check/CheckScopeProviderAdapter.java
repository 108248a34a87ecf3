/* Stand-in for the platform: another provider's scope for the component that a mapping picks; see CheckScopeProvider. */
package com.cyrarix.layout.basic.check;

import com.cyrarix.basic.col.Mapping;
import com.cyrarix.mig.html.layout.LayoutComponent;

public class CheckScopeProviderAdapter implements CheckScopeProvider {

	public CheckScopeProviderAdapter(CheckScopeProvider provider, Mapping<LayoutComponent, LayoutComponent> mapping) {
		// the shell asks about no changes
	}
}
