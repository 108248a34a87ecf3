/* Stand-in for the platform: hands out the one in-memory knowledge base. */
package com.cyrarix.knowledge.service;

public class KnowledgeBaseFactory {

	private static final KnowledgeBaseFactory INSTANCE = new KnowledgeBaseFactory();

	private final KnowledgeBase _default = new KnowledgeBase();

	public static KnowledgeBaseFactory getInstance() {
		return INSTANCE;
	}

	public KnowledgeBase getDefaultKnowledgeBase() {
		return _default;
	}
}
