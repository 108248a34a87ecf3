/* Stand-in for the platform: the outcome of a command: its errors and messages, whether its dialog closes and the dialog it opened. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.ArrayList;
import java.util.List;

public class HandlerResult {

	/** Success; it takes no errors. */
	public static final HandlerResult DEFAULT_RESULT = new HandlerResult(false) {
		@Override
		public void addError(ResKey error) {
			throw new UnsupportedOperationException("The default result takes no errors.");
		}
	};

	private final List<ResKey> _errors = new ArrayList<>();

	private boolean _closeDialog;

	private LayoutComponent _openedDialog;

	private final List<String> _messages = new ArrayList<>();

	public HandlerResult() {
		this(false);
	}

	public HandlerResult(boolean closeDialog) {
		_closeDialog = closeDialog;
	}

	public static HandlerResult error(ResKey error) {
		HandlerResult result = new HandlerResult();
		result.addError(error);
		return result;
	}

	public void addError(ResKey error) {
		_errors.add(error);
	}

	public List<ResKey> getErrors() {
		return _errors;
	}

	public boolean isSuccess() {
		return _errors.isEmpty();
	}

	public void setCloseDialog(boolean closeDialog) {
		_closeDialog = closeDialog;
	}

	/** Adds a message the front end shows. */
	public void addMessage(String message) {
		_messages.add(message);
	}

	public List<String> getMessages() {
		return _messages;
	}

	/** The dialog the command opened; null when it opened none. */
	public LayoutComponent getOpenedDialog() {
		return _openedDialog;
	}

	public void setOpenedDialog(LayoutComponent dialog) {
		_openedDialog = dialog;
	}

	public boolean shouldCloseDialog() {
		return _closeDialog && isSuccess();
	}
}
