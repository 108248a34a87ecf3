/*
 * Stand-in for the platform: starts a module by reading its files (model.xml, settings.xml,
 * layout.xml beside the module's start class), and boots the stand-in platform from its seed
 * file. A file may hold types with their attributes, classification lists, objects, commands,
 * factories, number handlers, class settings, states with their successors and screens.
 */
package com.cyrarix.element;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.element.structured.util.NumberHandler;
import com.cyrarix.element.structured.util.NumberHandlerFactory;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;
import com.cyrarix.tool.state.StateManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class ElementStartStop {

	private static final Map<String, Wrapper> KEYS = new HashMap<>();

	private static final Set<Class<?>> STARTED = new HashSet<>();

	private static boolean _booted;

	/** Loads the stand-in platform's seed: its types and data. Only the first call loads. */
	public static synchronized void bootPlatform() {
		if (!_booted) {
			_booted = true;
			load("/platform-seed.xml");
		}
	}

	/** Starts the module: reads its model, settings and layout. Only the first call starts it. */
	public void startUp() {
		if (!STARTED.add(getClass())) {
			return;
		}
		String base = "/" + getClass().getPackageName().replace('.', '/') + "/";
		load(base + "model.xml");
		load(base + "settings.xml");
		load(base + "layout.xml");
	}

	/** Reads one file of the module or the platform. */
	public static void load(String resource) {
		try (InputStream in = ElementStartStop.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException("No file " + resource);
			}
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			for (Element element : children(root)) {
				read(element);
			}
		} catch (Exception ex) {
			throw new IllegalStateException("Can't read " + resource + ": " + ex.getMessage(), ex);
		}
	}

	private static void read(Element element) throws ParseException {
		switch (element.getTagName()) {
			case "type": {
				TLClass type = new TLClass(element.getAttribute("name"), element.getAttribute("table"),
					TypedConfiguration.loadClass(element.getAttribute("class")));
				for (Element attribute : children(element)) {
					type.addPart(new TLStructuredTypePart(type, attribute.getAttribute("name"), attribute.getAttribute("kind"),
						attribute.getAttribute("target"), Boolean.parseBoolean(attribute.getAttribute("multiple")),
						Boolean.parseBoolean(attribute.getAttribute("mandatory"))));
				}
				MetaElementFactory.getInstance().addMetaElement(type);
				break;
			}
			case "list":
				for (Element entry : children(element)) {
					Wrapper listEntry = create("FastListElement");
					listEntry.setValue("name", entry.getAttribute("name"));
					listEntry.setValue("list", element.getAttribute("name"));
				}
				break;
			case "object": {
				Wrapper object = create(element.getAttribute("type"));
				NamedNodeMap attributes = element.getAttributes();
				for (int n = 0; n < attributes.getLength(); n++) {
					Attr attribute = (Attr) attributes.item(n);
					if (!attribute.getName().equals("type") && !attribute.getName().equals("key")) {
						object.setValue(attribute.getName(), value(object.tType().getPart(attribute.getName()), attribute.getValue()));
					}
				}
				KEYS.put(element.getAttribute("key"), object);
				break;
			}
			case "command":
				CommandHandlerFactory.getInstance().addDeclaration(element);
				break;
			case "factory":
				DynamicModelService.registerFactory(element.getAttribute("structure"),
					InstantiationContext.newInstance(TypedConfiguration.loadClass(element.getAttribute("class")), null));
				break;
			case "numberHandler":
				NumberHandlerFactory.getInstance().addNumberHandler(element.getAttribute("name"),
					new NumberHandler(element.getAttribute("format")));
				break;
			case "configuration": {
				NamedNodeMap attributes = element.getAttributes();
				for (int n = 0; n < attributes.getLength(); n++) {
					Attr attribute = (Attr) attributes.item(n);
					if (!attribute.getName().equals("for")) {
						Configuration.setValue(element.getAttribute("for"), attribute.getName(), attribute.getValue());
					}
				}
				break;
			}
			case "component":
				Layout.addScreen(element);
				break;
			case "state":
				for (String successor : element.getAttribute("successors").split(",")) {
					StateManager.getManager().getState(element.getAttribute("key")).addSuccessor(StateManager.getManager().getState(successor.trim()));
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown entry " + element.getTagName());
		}
	}

	private static Wrapper create(String type) {
		return WrapperFactory.getWrapper(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase()
			.createKnowledgeObject(MetaElementFactory.getInstance().getGlobalMetaElement(type)));
	}

	/** The value of a seed object's attribute: "@key" references an earlier object, "@a,@b" several. */
	private static Object value(TLStructuredTypePart attribute, String text) throws ParseException {
		switch (attribute.getKind()) {
			case "boolean":
				return Boolean.valueOf(text);
			case "long":
				return Long.valueOf(text);
			case "double":
				return Double.valueOf(text);
			case "date":
				return new SimpleDateFormat("yyyy-MM-dd").parse(text);
			case "reference": {
				List<Object> objects = new ArrayList<>();
				for (String key : text.split(",")) {
					objects.add(KEYS.get(key.trim().substring(1)));
				}
				return attribute.isMultiple() ? objects : objects.get(0);
			}
			default:
				return text;
		}
	}

	private static List<Element> children(Element parent) {
		List<Element> result = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				result.add((Element) child);
			}
		}
		return result;
	}
}
