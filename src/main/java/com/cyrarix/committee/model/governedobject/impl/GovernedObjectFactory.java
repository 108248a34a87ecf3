package com.cyrarix.committee.model.governedobject.impl;

import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates governed objects and hands out the factory of each type.
 */
public class GovernedObjectFactory extends AbstractWrapperResolver {

	private final Map<String, AbstractGovernedObjectFactory> _factories = new HashMap<>();

	/**
	 * The factory registered for the structure "GovernedObject".
	 */
	public static GovernedObjectFactory getInstance() {
		return (GovernedObjectFactory) DynamicModelService.getFactoryFor("GovernedObject");
	}

	/**
	 * The factory of the given type: issues get a {@link GovernedIssueFactory}.
	 */
	public AbstractGovernedObjectFactory getFactoryForType(String aType) {
		AbstractGovernedObjectFactory theFactory = _factories.get(aType);
		if (theFactory == null) {
			theFactory = "GovernedIssue".equals(aType) ? new GovernedIssueFactory() : new AbstractGovernedObjectFactory(aType) {
				// a factory of the type as it is
			};
			_factories.put(aType, theFactory);
		}
		return theFactory;
	}

	/**
	 * A new, empty object of the given type.
	 */
	public Wrapper createGovernedObject(String aType) {
		return createNewWrapper(aType);
	}
}
