package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.knowledge.wrap.WrapperAccessor;
import com.cyrarix.layout.Accessor;

/**
 * <code>GovernedObjectAccessor</code> is an accessor wrapper for {@link GovernedObject}s without
 * colliding with the {@link GovernedObject#getValue(String) governed objects value access}.
 * <p>
 * This Accessor is used for additional accessor configuration without interfering the ordinary
 * business methods. <br/>
 * Simply configure an accessor for {@link GovernedObject}s in your application using a
 * {@link com.cyrarix.knowledge.wrap.WrapperFactory}.
 * </p>
 */
public class GovernedObjectAccessor implements Accessor<GovernedObject> {

	/**
	 * Resolve the value of a {@link GovernedObject} for the given property name.
	 * 
	 * @param anObject
	 *            the {@link GovernedObject} to get the value from
	 * @param aProperty
	 *            name of the property (attribute) to get the value.
	 * @return the value ready to display.
	 */
	@Override
	public Object getValue(GovernedObject anObject, String aProperty) {
		// the holder is stored in a type specific attribute
		if ("holder".equals(aProperty)) {
			// A "holder" request is redirected to the attribute of the concrete type:
			// "issueHolder" for issues, "taskHolder" for tasks.
			if (anObject instanceof GovernedIssue) {
				return anObject.getValue("issueHolder");
			} else if (anObject instanceof GovernedTask) {
				return anObject.getValue("taskHolder");
			}
		}

		// Every other property, and "holder" on other governed objects, is resolved by the
		// ordinary wrapper accessor.
		return WrapperAccessor.INSTANCE.getValue(anObject, aProperty);
	}

	/**
	 * Setting values is not supported, this method does nothing.
	 */
	@Override
	public void setValue(GovernedObject anObject, String aProperty, Object aValue) throws UnsupportedOperationException {
		// nothing to do here
	}

}
