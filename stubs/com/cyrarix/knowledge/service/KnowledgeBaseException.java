/* Stand-in for the platform: a failure of the knowledge base. */
package com.cyrarix.knowledge.service;

public class KnowledgeBaseException extends RuntimeException {

	public KnowledgeBaseException(String message) {
		super(message);
	}
}
