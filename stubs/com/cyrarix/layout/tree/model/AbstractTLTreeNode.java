/* Stand-in for the platform: a node of a tree table, holding a business object. */
package com.cyrarix.layout.tree.model;

public abstract class AbstractTLTreeNode {

	public abstract Object getBusinessObject();
}
