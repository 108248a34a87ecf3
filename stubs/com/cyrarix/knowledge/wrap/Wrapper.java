/* Stand-in for the platform: a business object over a stored object. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.model.TLObject;

public interface Wrapper extends TLObject {

	String getName();

	Object getValue(String attribute);

	void setValue(String attribute, Object value);
}
