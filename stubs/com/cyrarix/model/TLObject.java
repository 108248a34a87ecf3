/* Stand-in for the platform: an object of the model with a type and attribute values. */
package com.cyrarix.model;

import com.cyrarix.knowledge.objects.KnowledgeObject;

public interface TLObject {

	TLClass tType();

	Object tValueByName(String name);

	boolean tValid();

	void tDelete();

	KnowledgeObject tHandle();
}
