package com.cyrarix.committee.model.linking;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.config.ConfigUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.util.error.TopLogicException;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the {@link LinkedObjectManager}s by name.
 * 
 * <p>
 * The configuration of this class maps each name to the class of its manager. Each manager is
 * created once, on first use.
 * </p>
 */
public class ObjectLinking {

	private static final ObjectLinking INSTANCE = new ObjectLinking();

	private final Map<String, LinkedObjectManager<?>> _managers = new HashMap<>();

	/**
	 * The single instance of the registry.
	 */
	public static ObjectLinking getInstance() {
		return INSTANCE;
	}

	/**
	 * The manager registered under the given name.
	 * 
	 * @throws TopLogicException
	 *         When no manager is configured under that name or it can't be created.
	 */
	public synchronized LinkedObjectManager<?> getManager(String aName) {
		LinkedObjectManager<?> manager = _managers.get(aName);
		if (manager == null) {
			String className = Configuration.getConfiguration(ObjectLinking.class).getValue(aName);
			if (className == null) {
				throw new TopLogicException(ObjectLinking.class, "committee.linking.noManager." + aName);
			}
			try {
				manager = ConfigUtil.getNewInstance(LinkedObjectManager.class, aName, className, null);
			} catch (ConfigurationException ex) {
				throw new TopLogicException(ObjectLinking.class, "committee.linking.brokenManager." + aName, ex);
			}
			_managers.put(aName, manager);
		}
		return manager;
	}
}
