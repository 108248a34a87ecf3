package com.cyrarix.committee.model.governedobject;

import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.linking.ObjectLinking;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for the {@link GovernedObject}s held by structure elements; without a holder, all of
 * them.
 */
public class GovernedObjectManager extends LinkedObjectManager<GovernedObject> {

	@SuppressWarnings("unchecked")
	@Override
	public List<GovernedObject> getLinkedObjects(Object aHolder) {
		if (aHolder == null) {
			return new ArrayList<>((List<GovernedObject>) (List<?>) WrapperFactory.getWrappersByType(getLinkedType().getTable(),
				PersistencyLayer.getKnowledgeBase()));
		}
		return super.getLinkedObjects(aHolder);
	}

	/**
	 * The instance registered with {@link ObjectLinking}.
	 */
	public static GovernedObjectManager getInstance() {
		return (GovernedObjectManager) ObjectLinking.getInstance().getManager("GovernedObject");
	}
}
