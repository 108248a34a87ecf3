/* Stand-in for the platform: the tree a node belongs to. */
package com.cyrarix.layout.tree.model;

public abstract class AbstractMutableTLTreeModel<N> {
	// the nodes know their tree
}
