/* Stand-in for the platform: the context of a test script run, with its store of global variables. */
package com.cyrarix.layout.scripting.runtime;

import com.cyrarix.layout.scripting.recorder.ref.ModelName;
import com.cyrarix.layout.scripting.recorder.ref.ModelResolver;

import java.util.HashMap;
import java.util.Map;

public class ActionContext {

	private final GlobalVariableStore _globals = new GlobalVariableStore();

	public GlobalVariableStore getGlobalVariableStore() {
		return _globals;
	}

	/** The object of the name. */
	public Object resolve(ModelName name) {
		return ModelResolver.locateModel(this, name);
	}

	/** Values a script run keeps by name. */
	public static class GlobalVariableStore {

		private final Map<String, Object> _values = new HashMap<>();

		public void set(String name, Object value) {
			_values.put(name, value);
		}

		@Override
		public String toString() {
			return _values.toString();
		}
	}
}
