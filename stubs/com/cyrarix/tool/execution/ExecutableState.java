/* Stand-in for the platform: whether a command may run now, and if not, why. */
package com.cyrarix.tool.execution;

import com.cyrarix.basic.util.ResKey;

public class ExecutableState {

	public static final ExecutableState EXECUTABLE = new ExecutableState(true, false, null);

	public static final ExecutableState NOT_EXEC_HIDDEN = new ExecutableState(false, true, ResKey.legacy("hidden"));

	private final boolean _executable;

	private final boolean _hidden;

	private final ResKey _reason;

	private ExecutableState(boolean executable, boolean hidden, ResKey reason) {
		_executable = executable;
		_hidden = hidden;
		_reason = reason;
	}

	public static ExecutableState createDisabledState(ResKey reason) {
		return new ExecutableState(false, false, reason);
	}

	public boolean isExecutable() {
		return _executable;
	}

	public ResKey getI18NReasonKey() {
		return _reason;
	}

	@Override
	public String toString() {
		return _executable ? "executable" : (_hidden ? "hidden" : "disabled: " + _reason);
	}
}
