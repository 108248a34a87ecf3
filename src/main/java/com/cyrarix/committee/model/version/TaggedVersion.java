package com.cyrarix.committee.model.version;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Date;

/**
 * A named version of an object, numbered and dated when it was made.
 */
public class TaggedVersion extends AttributedWrapper {

	/**
	 * Creates a {@link TaggedVersion} for the given {@link KnowledgeObject}.
	 */
	public TaggedVersion(KnowledgeObject ko) {
		super(ko);
	}

	/**
	 * When the version was made.
	 */
	public Date getCreationDate() {
		return getDate("creationDate");
	}

	/**
	 * The running number of the version.
	 */
	public Long getCommitNumber() {
		return getLong("commitNumber");
	}

	/**
	 * The object as the version holds it. The store keeps no past states of objects, so this is
	 * the tagged object itself.
	 */
	public Wrapper getVersionedTaggedObject() {
		return (Wrapper) getValue("taggedObject");
	}
}
