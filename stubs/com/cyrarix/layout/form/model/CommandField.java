/* Stand-in for the platform: a field that runs a command on a component with arguments when pressed. */
package com.cyrarix.layout.form.model;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.basic.ThemeImage;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.CommandHandler;

import java.util.Map;

public class CommandField extends AbstractFormField {

	private final CommandHandler _command;

	private final LayoutComponent _component;

	private final Map<String, Object> _arguments;

	public CommandField(String name, CommandHandler command, LayoutComponent component, Map<String, Object> arguments) {
		super(name);
		_command = command;
		_component = component;
		_arguments = arguments;
	}

	public CommandHandler getCommand() {
		return _command;
	}

	public LayoutComponent getComponent() {
		return _component;
	}

	public Map<String, Object> getArguments() {
		return _arguments;
	}

	public void setResources(ResPrefix resources) {
		// labels show as keys
	}

	public void setImage(ThemeImage image) {
		// the stand-in draws no images
	}

	public void setNotExecutableImage(ThemeImage image) {
		// the stand-in draws no images
	}

	public void setNotExecutableReasonKey(ResKey reason) {
		// the shell shows the command's own reason
	}

	public void setCssClasses(String classes) {
		// the stand-in draws no styles
	}
}
