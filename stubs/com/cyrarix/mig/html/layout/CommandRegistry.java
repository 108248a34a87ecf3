/* Stand-in for the platform: collects the command ids a component offers. */
package com.cyrarix.mig.html.layout;

import java.util.ArrayList;
import java.util.List;

public class CommandRegistry {

	private final List<String> _commands = new ArrayList<>();

	public void registerButton(String commandId) {
		if (commandId != null && !_commands.contains(commandId)) {
			_commands.add(commandId);
		}
	}

	public List<String> getCommands() {
		return _commands;
	}
}
