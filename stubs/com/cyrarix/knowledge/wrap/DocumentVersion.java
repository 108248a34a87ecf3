/* Stand-in for the platform: a revision of a stored document. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

public class DocumentVersion extends AttributedWrapper {

	public DocumentVersion(KnowledgeObject ko) {
		super(ko);
	}

	public Document getDocument() {
		return (Document) getValue("document");
	}

	public Long getRevision() {
		return getLong("revision");
	}}
