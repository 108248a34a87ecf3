/* Stand-in for the platform: makes the nodes of a tree from a component's model. */
package com.cyrarix.layout.tree.component;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractTreeModelBuilder<N> {

	public abstract boolean supportsModel(Object model, LayoutComponent component);

	public abstract boolean supportsNode(LayoutComponent component, Object node);

	public abstract Object retrieveModelFromNode(LayoutComponent component, Object node);

	/** The children of a node; the component's model is the root. */
	public abstract Iterator<? extends N> getChildIterator(N node);

	public abstract Collection<? extends N> getParents(LayoutComponent component, N node);
}
