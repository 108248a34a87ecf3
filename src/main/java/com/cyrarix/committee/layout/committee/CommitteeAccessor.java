package com.cyrarix.committee.layout.committee;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.layout.Accessor;

/**
 * The class {@link CommitteeAccessor} delegates all store and retrieve operations for committee
 * table rows to the business object itself.
 * <p>
 * In the implementation of the committee component table, this might not be necessary, but
 * generally this is possible.
 * </p>
 * 
 */
public class CommitteeAccessor implements Accessor<Committee> {

	/* (non-Javadoc)
     * @see com.cyrarix.layout.Accessor#getValue(java.lang.Object, java.lang.String)
	 */
	public Object getValue(Committee anObject, String aProperty) {
		// Property names pass unchanged to the committee's own attribute access, for both reads
		// and writes.
		return anObject.getValue(aProperty);
	}

	/* (non-Javadoc)
     * @see com.cyrarix.layout.Accessor#setValue(java.lang.Object, java.lang.String, java.lang.Object)
	 */
	public void setValue(Committee anObject, String aProperty, Object aValue) {
		anObject.setValue(aProperty, aValue);
	}
}
