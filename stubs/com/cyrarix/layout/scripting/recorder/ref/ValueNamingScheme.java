/* Stand-in for the platform: names a value among others (a row of a table) by the values that tell it apart. */
package com.cyrarix.layout.scripting.recorder.ref;

import java.util.Map;

public abstract class ValueNamingScheme<M> {

	public abstract Class<M> getModelClass();

	public abstract Map<String, Object> getName(M model);

	public abstract boolean matches(Map<String, Object> name, M model);

	/** Whether the model has the given name. */
	protected boolean matchesDefault(Map<String, Object> name, M model) {
		return name.equals(getName(model));
	}
}
