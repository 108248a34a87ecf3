/* Stand-in for the platform: a failure of the knowledge base. */
package com.cyrarix.knowledge.service;

public class KnowledgeBaseException extends RuntimeException {
	// thrown by no store of the stand-in
}
