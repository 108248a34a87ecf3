package com.cyrarix.committee.model.governedobject.impl;

import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.committee.util.IDAwareFactory;
import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.wrap.MapValueProvider;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLStructuredTypePart;

/**
 * Creates governed objects of one type with the values given, and a unique id from the number
 * handler named like the type.
 */
public abstract class AbstractGovernedObjectFactory extends AbstractWrapperResolver implements IDAwareFactory {

	private final String _type;

	/**
	 * Creates a factory for objects of the given type (table).
	 */
	protected AbstractGovernedObjectFactory(String aType) {
		_type = aType;
	}

	/**
	 * The type (table) of the objects this factory creates.
	 */
	public String getType() {
		return _type;
	}

	@Override
	public String getIDAttributeName() {
		return "id";
	}

	@Override
	public String getNumberHandlerName() {
		return _type;
	}

	/**
	 * A new object of the given type with the given values and a unique id; the holder is one of
	 * the values.
	 */
	public Wrapper createObject(String aType, Wrapper aHolder, MapValueProvider someValues) {
		AttributedWrapper object = (AttributedWrapper) createNewWrapper(aType);
		for (TLStructuredTypePart attribute : object.tType().getAllParts()) {
			Object value = someValues.getValue(attribute.getName());
			if (value != null) {
				object.setValue(attribute.getName(), value);
			}
		}
		CommitteeUtil.createUniqueID(this, object);
		return object;
	}
}
