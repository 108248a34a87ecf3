/* Stand-in for the platform: the progress of a long task: the steps expected, the steps done and the current message. */
package com.cyrarix.layout.progress;

import com.cyrarix.basic.util.ResKey;

public class DefaultProgressInfo {

	private int _expected;

	private int _current;

	private String _message;

	public void setExpected(int expected) {
		_expected = expected;
	}

	public void incCurrent(String message) {
		_current++;
		_message = message;
	}

	public void setMessageKey(ResKey key) {
		_message = String.valueOf(key);
	}

	/** Whether the user cancelled the task; the shell never does. */
	public boolean shouldStop() {
		return false;
	}

	@Override
	public String toString() {
		return _current + "/" + _expected + " " + _message;
	}
}
