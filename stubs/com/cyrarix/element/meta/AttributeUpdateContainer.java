/* Stand-in for the platform: the attribute updates of a form. */
package com.cyrarix.element.meta;

import com.cyrarix.model.TLObject;

import java.util.ArrayList;
import java.util.List;

public class AttributeUpdateContainer {

	private final List<AttributeUpdate> _updates = new ArrayList<>();

	public void add(AttributeUpdate update) {
		_updates.add(update);
	}

	public List<AttributeUpdate> getAllUpdates() {
		return new ArrayList<>(_updates);
	}

	/** The update of the named attribute of the object; null when there is none. */
	public AttributeUpdate getAttributeUpdate(String attribute, TLObject object) {
		for (AttributeUpdate update : _updates) {
			if (update.getAttribute().getName().equals(attribute) && update.getObject() == object) {
				return update;
			}
		}
		return null;
	}
}
