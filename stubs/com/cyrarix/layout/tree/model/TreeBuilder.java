/* Stand-in for the platform: makes the nodes of a tree and the children of a node. */
package com.cyrarix.layout.tree.model;

import java.util.List;

public interface TreeBuilder<N> {

	N createNode(AbstractMutableTLTreeModel<N> model, N parent, Object businessObject);

	List<N> createChildList(N parent);
}
