/*
 * Stand-in for the platform: the screens of the module's layout file. Each screen is created once,
 * on first use, from its element; its master and dialog parent are screens of the same file. A
 * master hands its slaves its selection (or, without one, what it shows) as their model.
 */
package com.cyrarix.mig.html.layout;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Layout {

	private static final Map<String, Element> SCREENS = new LinkedHashMap<>();

	private static final Map<String, LayoutComponent> COMPONENTS = new LinkedHashMap<>();

	public static void addScreen(Element element) {
		SCREENS.put(element.getAttribute("name"), element);
	}

	/** The screen of the given name, created on first use; null for no name. */
	public static LayoutComponent getComponent(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		LayoutComponent component = COMPONENTS.get(name);
		if (component == null) {
			Element element = SCREENS.get(name);
			if (element == null) {
				throw new IllegalArgumentException("No screen " + name);
			}
			Class<?> type = TypedConfiguration.loadClass(element.getAttribute("class"));
			component = (LayoutComponent) InstantiationContext.DEFAULT.getInstance(TypedConfiguration.createConfig(type, element));
			COMPONENTS.put(name, component);
		}
		return component;
	}

	/** The screens created so far. */
	public static List<LayoutComponent> getComponents() {
		return new ArrayList<>(COMPONENTS.values());
	}

	/** Hands the new selection or model of a master on to its created slaves. */
	public static void updateSlaves(LayoutComponent master) {
		for (LayoutComponent component : getComponents()) {
			if (component != master && component.getMaster() == master) {
				component.setModel(master.getModelForSlaves());
			}
		}
	}
}
