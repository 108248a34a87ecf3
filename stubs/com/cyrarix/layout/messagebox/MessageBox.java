/* Stand-in for the platform: a message box; the stand-in hands its title and message back in the command's result. */
package com.cyrarix.layout.messagebox;

import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.basic.Command;
import com.cyrarix.tool.boundsec.HandlerResult;

public class MessageBox {

	public enum MessageType {
		INFO, WARNING, ERROR, CONFIRM
	}

	public enum ButtonType {
		OK, CANCEL, YES, NO
	}

	/** A button of a message box with its action. */
	public static final class Button {
		final ButtonType _type;

		final Command _action;

		Button(ButtonType type, Command action) {
			_type = type;
			_action = action;
		}
	}

	public static Button button(ButtonType type, Command action) {
		return new Button(type, action);
	}

	public static HandlerResult confirm(DisplayContext context, MessageType type, String title, String message, Button... buttons) {
		HandlerResult result = new HandlerResult();
		result.addMessage(type + " " + title + ": " + message);
		return result;
	}
}
