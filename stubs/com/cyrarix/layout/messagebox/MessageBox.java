/* Stand-in for the platform: a message box; the stand-in hands its title and message back in the command's result. */
package com.cyrarix.layout.messagebox;

import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.basic.Command;
import com.cyrarix.tool.boundsec.HandlerResult;

public class MessageBox {

	public enum MessageType {
		INFO
	}

	public enum ButtonType {
		OK
	}

	/** A button of a message box; the shell shows no buttons. */
	public static final class Button {
		// no buttons are shown
	}

	public static Button button(ButtonType type, Command action) {
		return new Button();
	}

	public static HandlerResult confirm(DisplayContext context, MessageType type, String title, String message, Button... buttons) {
		HandlerResult result = new HandlerResult();
		result.addMessage(type + " " + title + ": " + message);
		return result;
	}
}
