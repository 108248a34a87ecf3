/* Stand-in for the platform: the group (Read, Write, ...) a command's permission is checked in; root has all. */
package com.cyrarix.tool.boundsec;

public class CommandGroupReference {

	private final String _id;

	public CommandGroupReference(String id) {
		_id = id;
	}

	@Override
	public String toString() {
		return _id;
	}
}
