/* Stand-in for the platform: a factory of business objects in the in-memory store. */
package com.cyrarix.element.meta.kbbased;

import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.model.TLClass;

public abstract class AbstractWrapperResolver {

	public KnowledgeBase getKnowledgeBase() {
		return KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
	}

	/** A new object in the given table, of the type declared for it. */
	public Wrapper createNewWrapper(String table) {
		return createNewWrapper(MetaElementFactory.getInstance().getTypeForTable(table));
	}

	/** A new object of the given type. */
	public Wrapper createNewWrapper(TLClass type) {
		return WrapperFactory.getWrapper(getKnowledgeBase().createKnowledgeObject(type));
	}
}
