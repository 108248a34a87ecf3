/*
 * Stand-in for the platform: an action of a test script, configured with parameters, run by the
 * script runner; an action can be made from its class and its parameters by name.
 */
package com.cyrarix.layout.scripting.template.excel;

import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.basic.config.TypedConfiguration;
import com.cyrarix.layout.scripting.runtime.ActionContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public abstract class ExcelActionOp<C extends ExcelActionOp.ExcelAction> {

	/** The configuration of an action, with its parameters. */
	public interface ExcelAction extends PolymorphicConfiguration<ExcelActionOp<?>> {

		ConfigurationItem getParameters();
	}

	private final C _config;

	public ExcelActionOp(InstantiationContext context, C config) {
		_config = config;
	}

	public C getConfig() {
		return _config;
	}

	/** Runs the action; returns its result. */
	public abstract Object execute(ActionContext context) throws Exception;

	/** An action of the given class with the given parameters. */
	public static ExcelActionOp<?> create(Class<?> type, Map<String, String> parameters) throws ParserConfigurationException {
		Class<?> config = TypedConfiguration.configInterface(type);
		String name;
		try {
			name = TypedConfiguration.propertyNameOf(config, config.getMethod("getParameters"));
		} catch (NoSuchMethodException ex) {
			throw new IllegalArgumentException(type + " takes no parameters", ex);
		}
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element action = document.createElement("action");
		Element values = document.createElement(name);
		parameters.forEach(values::setAttribute);
		action.appendChild(values);
		return (ExcelActionOp<?>) InstantiationContext.DEFAULT.getInstance(TypedConfiguration.createConfig(type, action));
	}
}
