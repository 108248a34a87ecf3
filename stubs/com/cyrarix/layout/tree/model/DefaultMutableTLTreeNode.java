/* Stand-in for the platform: a node of a tree, holding a business object. */
package com.cyrarix.layout.tree.model;

public class DefaultMutableTLTreeNode extends AbstractTLTreeNode {

	private final AbstractMutableTLTreeModel<DefaultMutableTLTreeNode> _model;

	private final Object _businessObject;

	public DefaultMutableTLTreeNode(AbstractMutableTLTreeModel<DefaultMutableTLTreeNode> model, DefaultMutableTLTreeNode parent,
			Object businessObject) {
		_model = model;
		_businessObject = businessObject;
	}

	public AbstractMutableTLTreeModel<DefaultMutableTLTreeNode> getModel() {
		return _model;
	}

	@Override
	public Object getBusinessObject() {
		return _businessObject;
	}
}
