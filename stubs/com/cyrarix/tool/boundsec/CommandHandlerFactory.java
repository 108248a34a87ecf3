/* Stand-in for the platform: the commands by id, as the module's settings declare them; each is made once. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.TypedConfiguration;

import org.w3c.dom.Element;

import java.util.HashMap;
import java.util.Map;

public class CommandHandlerFactory {

	private static final CommandHandlerFactory INSTANCE = new CommandHandlerFactory();

	private final Map<String, Element> _declarations = new HashMap<>();

	private final Map<String, CommandHandler> _handlers = new HashMap<>();

	public static CommandHandlerFactory getInstance() {
		return INSTANCE;
	}

	public void addDeclaration(Element command) {
		_declarations.put(command.getAttribute("id"), command);
	}

	/** The handler of the given id; null when the settings don't declare it. */
	public CommandHandler getHandler(String id) {
		CommandHandler handler = _handlers.get(id);
		if (handler == null && _declarations.containsKey(id)) {
			Element declaration = _declarations.get(id);
			handler = InstantiationContext.DEFAULT.getInstance(TypedConfiguration.<CommandHandler> createConfig(
				TypedConfiguration.loadClass(declaration.getAttribute("class")).asSubclass(CommandHandler.class), declaration));
			_handlers.put(id, handler);
		}
		return handler;
	}
}
