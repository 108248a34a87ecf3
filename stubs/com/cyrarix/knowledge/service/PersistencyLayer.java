/* Stand-in for the platform: the default knowledge base. */
package com.cyrarix.knowledge.service;

public class PersistencyLayer {

	public static KnowledgeBase getKnowledgeBase() {
		return KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
	}
}
