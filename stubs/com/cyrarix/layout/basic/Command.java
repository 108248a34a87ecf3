/* Stand-in for the platform: an action of the front end. */
package com.cyrarix.layout.basic;

public interface Command {

	Command DO_NOTHING = () -> {
		// nothing to do
	};

	void execute();
}
