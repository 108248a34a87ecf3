/* Stand-in for the platform: names the objects of a class in test scripts and finds them back. */
package com.cyrarix.layout.scripting.recorder.ref;

import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.layout.scripting.runtime.ActionContext;

public abstract class AbstractModelNamingScheme<M, N extends ModelName> {

	public abstract Class<N> getNameClass();

	public abstract Class<M> getModelClass();

	protected abstract void initName(N name, M model);

	public abstract M locateModel(ActionContext context, N name);

	/** A new name of the model. */
	public N createName(M model) {
		N name = TypedConfiguration.newConfigItem(getNameClass());
		initName(name, model);
		return name;
	}
}
