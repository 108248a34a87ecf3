/*
 * Stand-in for the platform: names objects for test scripts and finds them back. An object of a
 * class that a naming scheme of the settings handles (the configuration of ModelResolver lists
 * the scheme classes) is named by that scheme; another wrapper by its table and id. A value among
 * others is named by the value naming scheme of its class.
 */
package com.cyrarix.layout.scripting.recorder.ref;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.layout.scripting.runtime.ActionContext;
import com.cyrarix.layout.scripting.runtime.action.ApplicationAssertion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ModelResolver {

	/** The name of a wrapper no scheme handles: its table and id. */
	public interface ObjectName extends ModelName {

		String getTable();

		void setTable(String table);

		String getId();

		void setId(String id);
	}

	private static List<Object> schemes() {
		List<Object> schemes = new ArrayList<>();
		for (Object className : Configuration.getConfiguration(ModelResolver.class).getProperties().values()) {
			schemes.add(InstantiationContext.newInstance(TypedConfiguration.loadClass((String) className), null));
		}
		return schemes;
	}

	/** The name of the object; null for null. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ModelName buildModelName(Object model) {
		if (model == null) {
			return null;
		}
		for (Object scheme : schemes()) {
			if (scheme instanceof AbstractModelNamingScheme && ((AbstractModelNamingScheme) scheme).getModelClass().isInstance(model)) {
				return ((AbstractModelNamingScheme) scheme).createName(model);
			}
		}
		ObjectName name = TypedConfiguration.newConfigItem(ObjectName.class);
		name.setTable(((Wrapper) model).tType().getTable());
		name.setId(((Wrapper) model).tHandle().getObjectName().toString());
		return name;
	}

	/** The object of the name; null for null. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object locateModel(ActionContext context, ModelName name) {
		if (name == null) {
			return null;
		}
		for (Object scheme : schemes()) {
			if (scheme instanceof AbstractModelNamingScheme && ((AbstractModelNamingScheme) scheme).getNameClass().isInstance(name)) {
				return ((AbstractModelNamingScheme) scheme).locateModel(context, name);
			}
		}
		ObjectName objectName = (ObjectName) name;
		for (Wrapper object : WrapperFactory.getWrappersByType(objectName.getTable(), PersistencyLayer.getKnowledgeBase())) {
			if (object.tHandle().getObjectName().toString().equals(objectName.getId())) {
				return object;
			}
		}
		throw new ApplicationAssertion("No object " + objectName.getTable() + "#" + objectName.getId());
	}

	/** The name of a value among others. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map<String, Object> buildValueName(Object value) {
		return ((ValueNamingScheme) valueScheme(value, schemes())).getName(value);
	}

	/** The option of the given name. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object locateValue(Collection<?> options, Map<String, Object> name) {
		List<Object> schemes = schemes();
		for (Object option : options) {
			if (((ValueNamingScheme) valueScheme(option, schemes)).matches(name, option)) {
				return option;
			}
		}
		throw new ApplicationAssertion("No value named " + name);
	}

	@SuppressWarnings("rawtypes")
	private static Object valueScheme(Object value, List<Object> schemes) {
		for (Object scheme : schemes) {
			if (scheme instanceof ValueNamingScheme && ((ValueNamingScheme) scheme).getModelClass().isInstance(value)) {
				return scheme;
			}
		}
		throw new ApplicationAssertion("No naming scheme for " + value);
	}
}
