/* Stand-in for the platform: the progress of a long task; the shell shows none, so it keeps nothing. */
package com.cyrarix.layout.progress;

import com.cyrarix.basic.util.ResKey;

public class DefaultProgressInfo {

	public void setExpected(int expected) {
		// no progress is shown
	}

	public void incCurrent(String message) {
		// no progress is shown
	}

	public void setMessageKey(ResKey key) {
		// no progress is shown
	}

	/** Whether the user cancelled the task; the shell never does. */
	public boolean shouldStop() {
		return false;
	}
}
